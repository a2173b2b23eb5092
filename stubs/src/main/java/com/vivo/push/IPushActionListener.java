// Stand-in for the vivo push SDK's com.vivo.push.IPushActionListener (not served by any registry).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
