package com.melsatra.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class AudioParse {
	  public static byte[] fileToBa(String path)throws IOException{
	        InputStream input = new FileInputStream(path);
	        byte[] bytes = toByteArray(input);
	        input.close();
	        return bytes;
	    }
	    private static byte[] toByteArray(InputStream input) throws IOException {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        byte[] buffer = new byte[4096];
	        int n = 0;
	        while(-1 != (n = input.read(buffer))){
	            output.write(buffer, 0, n);
	        }
	        return output.toByteArray();
	    }
	
	    /**
	     * 音频数据放大处理
	     * @param data 原始音频数据
	     * @param length 数据长度
	     * @param desData 放大后的数据
	     * @param magnification 放大倍数
	     */
	    public static void  amplifyPcmData(byte[] data, int length, byte[] desData, int magnification)
	    {
	     // Reads 16-bit little-endian samples, so length should be even; an odd length reads past
	     // data[length-1].
	     for (int i=0; i < length; i+=2)
	     {
	         // Products past the 16-bit range are clipped; 20000 * 2 = 40000 gives 32767.
	         int input = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, getShort(data,i) * magnification));
	     
	         // 设置 PCM 数据
	          desData[i] = (byte)(input & 0xFF);
	         desData[i+1] = (byte)((input>>8) & 0xFF);
	     }
	    }
	    
	    private static short getShort(byte[] data, int off){
	     // The high byte keeps its sign, so 0x00,0x80 gives -32768.
	     return (short) ((data[off] & 0xFF) | (data[off + 1] << 8));
	    }
	    
	    /**
	     * 字节数组 转 Hex16String
	     * @param bytes
	     * @return
	     */
	    public static String hex16ByteToHex16String(byte[] bytes)
	    {
	     String hexString = "";
	     if( bytes != null )
	     {
	       for( int i = 0; i < bytes.length; i++ )
	       {
	        // Masking with 255 keeps bytes above 0x7F positive, so -1 prints as ff, not ffffffff.
	        String hex = Integer.toHexString(bytes[i] & 255);
	        if( hex.length() == 1 ) hexString += ("0");
	        hexString += (hex+" ");
	       }
	     }
	     return hexString;
	    }
	    
	    /**
	     * Hex16String 转 字节数组
	     * @param hex
	     * @return
	     */
	    public static byte[] hex16StringToHex16Byte(String hex)
	    {
	     hex = hex.replace(" ", "");
	     
	     // Fires only for lengths 0 or 1, since it tests length/2, not parity; an input of "a"
	     // becomes "a " and parseInt then fails.
	     if( (hex.length()/2) == 0 ) hex+=" ";
	     
	     byte[] bytes = new byte[hex.length()/2];
	     for( int i = 0; i < bytes.length; i++ )
	     {
	      bytes[i] = (byte)Integer.parseInt(hex.substring(2*i, 2*i+2), 16);
	     }
	     
	     return bytes;
	    }
	    
	    /**
	     * 字节数组中替换字节数组
	     * @param p_bSrc 原始字节数组
	     * @param p_bSearch 查找字节数组
	     * @param p_bReplace 替换字节数组
	     * @return
	     */
	    public static byte[] replaceBytes(byte[] p_bSrc, byte[] p_bSearch, byte[] p_bReplace)
	    {
	     // The set of bytes to return; it grows or shrinks by the length difference at each match
	        byte[] ret = new byte[p_bSrc.length];
	        // shift is how far ret runs ahead of p_bSrc; next is where the next match may start
	        int shift = 0, next = 0;
	        
	        for(int i = 0; i < p_bSrc.length; i++){
	         ret[i + shift] = p_bSrc[i];
	         
	         // Only look for a match once enough bytes for the search pattern end at index i, after the last match
	         if(i >= p_bSearch.length - 1 && i - (p_bSearch.length - 1) >= next)
	         {
	          int j = 0;
	          for(; j < p_bSearch.length && p_bSrc[i - (p_bSearch.length - 1) + j] == p_bSearch[j]; j++);
	          if(j == p_bSearch.length)
	          {
	           ret = Arrays.copyOf(ret, ret.length + p_bReplace.length - p_bSearch.length);
	           for(int j2 = 0; j2 < p_bReplace.length; j2++)
	           {
	            ret[i - (p_bSearch.length - 1) + shift + j2] = p_bReplace[j2];
	           }
	           // Later source bytes are copied after the replacement.
	           shift += p_bReplace.length - p_bSearch.length;
	           next = i + 1;
	          }
	         }
	        }
	        
	        return ret;
	       }
}
