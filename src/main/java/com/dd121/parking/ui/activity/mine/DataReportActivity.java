/*
 * Builds a parking lot's report screen with two line charts, for call counts and unlock counts,
 * and three ring charts, for call type, call status and devices online versus offline. Four tabs
 * choose a range of 1, 7, 15 or 30 days. Each choice restyles the tabs and sends five asynchronous
 * requests through CloudAlarmAPI for the parking held in AppConfig.mParking. Each handler drops
 * replies for a range other than the latest one kept in mDay, takes one field from the JSON reply
 * and passes its raw text to a hand-written parser that fills the matching labels and chart. The
 * device status request takes no range, so its reply skips the range check.
 */
package com.dd121.parking.ui.activity.mine;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.mine.adapter.DeviceCallCountAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.chart.CircleChartView;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.WidgetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * @描述:数据报表
 */
public class DataReportActivity extends BaseActivity {

	/**
	 * Log tag used by every log line in this screen.
	 */
	private static String TAG = "DataReportActivity";

	@BindView(R.id.tb_title)
	Toolbar mTbTitle;

	@BindView(R.id.tv_one_day)
	TextView mTvOne;
	@BindView(R.id.tv_seven_day)
	TextView mTvSeven;
	@BindView(R.id.tv_fifteen_day)
	TextView mTvFifteen;
	@BindView(R.id.tv_thirty_day)
	TextView mTvThirty;

	@BindView(R.id.v_call_count_line_chart)
	LineChartView mVCallCountChart;
	@BindView(R.id.tv_call_count)
	TextView mTvCallCount;

	@BindView(R.id.v_open_count_line_chart)
	LineChartView mVOpenCountChart;
	@BindView(R.id.tv_open_count)
	TextView mTvOpenCount;

	@BindView(R.id.v_call_type_chart)
	CircleChartView mVCallTypeChart;
	@BindView(R.id.tv_call_type_one)
	TextView mTvCallTypeOne;
	@BindView(R.id.tv_call_type_two)
	TextView mTvCallTypeTwo;

	@BindView(R.id.v_call_status_chart)
	CircleChartView mVCallStatusChart;
	@BindView(R.id.tv_not_process_call)
	TextView mTvNotProcessCall;
	@BindView(R.id.tv_processed_call)
	TextView mTvProcessedCall;

	@BindView(R.id.v_device_status_chart)
	CircleChartView mVDeviceStatusChart;
	@BindView(R.id.tv_dev_online)
	TextView mTvDevOnline;
	@BindView(R.id.tv_dev_offline)
	TextView mTvDevOffline;

	Resources mResource;

	DeviceCallCountAdapter mAdapter;
	// 当前选中的天数, 其他天数的迟到结果不再显示
	int mDay;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_data_report;
	}

	@Override
	public void initView() {
		// The toolbar becomes the action bar, so a tap on its left arrow reaches
		// onOptionsItemSelected as android.R.id.home.
		setSupportActionBar(mTbTitle);
		// 显示左侧返回图标
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("");
		}

		// Each ring chart is drawn 20 wide with two colors, one for each of the two shares that
		// parseString later passes to setPercentage.
		mVCallTypeChart.setCircleWidth(20);
		mVCallTypeChart.setCircleColor(getResources().getColor(R.color.blue_b), getResources().getColor(R.color.blue_c));

		mVCallStatusChart.setCircleWidth(20);
		mVCallStatusChart.setCircleColor(getResources().getColor(R.color.red_b), getResources().getColor(R.color.gray_b));

		mVDeviceStatusChart.setCircleWidth(20);
		mVDeviceStatusChart.setCircleColor(getResources().getColor(R.color.blue_b), getResources().getColor(R.color.gray_b));
	}

	@Override
	public void initData() {
		mResource = getResources();
		// The screen opens on the first tab and the one-day range, so data is requested before any
		// tap.
		setTextChange(1);
		dataLoad(1);
	}

	@OnClick({R.id.tv_one_day, R.id.tv_seven_day, R.id.tv_fifteen_day, R.id.tv_thirty_day})
	public void OnClick(View view) {
		// The tab index given to setTextChange (1 to 4) is not the day count given to dataLoad (1,
		// 7, 15, 30), so a new tab needs both values chosen together.
		switch (view.getId()) {
			case R.id.tv_one_day:
				setTextChange(1);
				//一日
				dataLoad(1);
				break;
			case R.id.tv_seven_day:
				setTextChange(2);
				//七日
				dataLoad(7);
				break;
			case R.id.tv_fifteen_day:
				setTextChange(3);
				//十五日
				dataLoad(15);
				break;
			case R.id.tv_thirty_day:
				setTextChange(4);
				//三十日
				dataLoad(30);
				break;
			default:
				break;
		}
	}

	/**
	 * type is the number of days (1, 7, 15 or 30) passed to each request. With no parking selected
	 * nothing is requested and the charts keep their old content. The five requests are
	 * independent and can finish in any order; an answer for a day range other than mDay is dropped.
	 */
	private void dataLoad(int type) {
		// mDay is set before the parking check, so replies still pending for an earlier range are
		// dropped even when no new request is sent.
		mDay = type;
		if (AppConfig.mParking == null) {
			return;
		}
		String parkingId = String.valueOf(AppConfig.mParking.getParkingId());
		getParkingCallCountDay(parkingId, type);
		getParkingUnlockCountDay(parkingId, type);
		getParkingCallTypeDay(parkingId, type);
		getParkingCallStatusDay(parkingId, type);
		// Device status takes no day range, so this request is the same for every tab.
		getParkingDeviceStatus(parkingId);
	}

	/**
	 * type picks the target: 1 is call type, 2 is call status and 3 is device status. data must be
	 * a flat JSON object whose first two entries are a quoted key and a bare integer, with no
	 * spaces, commas or colons inside keys. Entries after the second are ignored.
	 */
	private void parseString(int type, String data) {
		// The outer braces are cut off before splitting. For {"autoCall":3,"k":5} the items are
		// "autoCall":3 and "k":5, and count1 becomes ["autoCall" with quotes, 3].
		data = data.substring(1, data.length() - 1);
		Log.i(TAG, "parseString()->data:" + data);
		String[] item = data.split(",");
		for (String c : item) {
			Log.i(TAG, "parseString()->c:" + c);
		}

		//通话方式统计、通话状态统计和设备状态统计数据
		String[] count1 = item[0].split(":");
		String[] count2 = item[1].split(":");

		// Only the first key's name is checked, with its quotes stripped. If it is not the
		// expected name, the two values are simply swapped, so the server may send the two entries
		// in either order.
		String countName1 = count1[0].substring(1, count1[0].length() - 1);
		switch (type) {
			case 1: {
				//通话方式统计
				boolean equals = (countName1.equals("autoCall"));
				// Tracing {"autoCall":3,"k":5}: equals is true, countOne is 3 and countTwo is 5.
				// If the reply is {"k":5,"autoCall":3} instead, the result is the same.
				int countOne = Integer.parseInt(equals ? count1[1] : count2[1]);
				int countTwo = Integer.parseInt(equals ? count2[1] : count1[1]);

				// The value that is not autoCall goes on the first label and is also the first
				// argument to setPercentage. The autoCall count goes on the second label.
				String textOne = getString(R.string.call_type_method_one) +
						"<big><font color='#326AF7'>" + countTwo + "</font></big>";
				String textTwo = getString(R.string.call_type_method_two) +
						"<big><font color='#11C4FF'>" + countOne + "</font></big>";

				mTvCallTypeOne.setText(Html.fromHtml(textOne));
				mTvCallTypeTwo.setText(Html.fromHtml(textTwo));
				mVCallTypeChart.setPercentage(countTwo, countOne);
				break;
			}
			case 2: {
				//通话状态统计
				boolean equals = (countName1.equals("processed"));
				// countOne is the processed count, and countTwo is the other entry, which is shown
				// as unprocessed. The unprocessed count is shown first and is the first share of
				// the ring.
				int countOne = Integer.parseInt(equals ? count1[1] : count2[1]);
				int countTwo = Integer.parseInt(equals ? count2[1] : count1[1]);

				String textOne = getString(R.string.unprocessed) +
						"<big><font color='#FE2355'>" + countTwo + "</font></big>";
				String textTwo = getString(R.string.processed) +
						"<big><font color='#A1A1A1'>" + countOne + "</font></big>";

				mTvNotProcessCall.setText(Html.fromHtml(textOne));
				mTvProcessedCall.setText(Html.fromHtml(textTwo));
				mVCallStatusChart.setPercentage(countTwo, countOne);
				break;
			}
			case 3: {
				//设备状态统计
				boolean equals = (countName1.equals("onlineCount"));
				// The online count is shown first and passed first to setPercentage. The other
				// entry is taken as offline.
				int countOnline = Integer.parseInt(equals ? count1[1] : count2[1]);
				int countOffline = Integer.parseInt(equals ? count2[1] : count1[1]);

				String textOnline = getString(R.string.online) +
						"<big><font color='#326AF7'>" + countOnline + "</font><big>";
				String textOffline = getString(R.string.offline) +
						"<big><font color='#A1A1A1'>" + countOffline + "</font></big>";

				mTvDevOnline.setText(Html.fromHtml(textOnline));
				mTvDevOffline.setText(Html.fromHtml(textOffline));
				mVDeviceStatusChart.setPercentage(countOnline, countOffline);
				break;
			}
			default:
				break;
		}

	}

	/**
	 * Unlike parseString, this method keeps the braces in data. The first and last items clean
	 * them off themselves, and every item becomes one chart point. The JSON text is expected to
	 * hold no spaces, and its keys to hold no commas or colons.
	 */
	private void parseCallCountRecord(String data) {
		String[] item = data.split(",");

		List<String> xList = new ArrayList<>();
		List<Integer> yList = new ArrayList<>();
		for (String c : item) {
			String[] s = c.split(":");
			Log.i(TAG, "time:" + s[0] + ",count:" + s[1]);
			// The first item still starts with the opening brace. substring(2, len-1) drops the
			// brace, the opening quote and the closing quote, so {"01" becomes 01.
			if (s[0].contains("{")) {
				Log.i(TAG, "First:" + s[0].substring(2, s[0].length() - 1));
				xList.add(s[0].substring(2, s[0].length() - 1));
			} else {
				Log.i(TAG, "xList:" + s[0].substring(1, s[0].length() - 1));
				xList.add(s[0].substring(1, s[0].length() - 1));
			}
			// The last item's value still ends with the closing brace, which is cut off before
			// parsing. For {"01":4,"02":6}, the two points are (01, 4) and (02, 6).
			if (s[s.length - 1].contains("}")) {
				int lastCount = Integer.parseInt(s[s.length - 1].substring(0, s[s.length - 1].length() - 1));
				Log.i(TAG, "Last:" + lastCount);
				yList.add(lastCount);
			} else {
				Log.i(TAG, "data:" + s[1]);
				yList.add(Integer.parseInt(s[1]));
			}
		}

		// The headline figure is the sum over all points. In the example it is 4 + 6 = 10.
		int count = 0;
		for (int i : yList) {
			count += i;
		}

		String text = getString(R.string.call_count) +
				"<big><br><font color='#326AF7'>" + count + "</font></big>";

		mTvCallCount.setText(Html.fromHtml(text));

		List<PointValue> values = new ArrayList<>();
		List<AxisValue> axisValues = new ArrayList<>();
		// Points sit at x positions 0, 1, 2 and so on in reply order, and the key text is used
		// only as the axis label. This is why the reply's key order matters.
		for (int i = 0; i < xList.size(); i++) {
			axisValues.add(new AxisValue(i).setLabel(xList.get(i)));
			values.add(new PointValue(i, yList.get(i)));
		}
		Line line = new Line(values);
		List<Line> lines = new ArrayList<>();

		line.setShape(ValueShape.CIRCLE);
		line.setCubic(true);
		line.setFilled(false);
		line.setHasLabels(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		line.setColor(getResources().getColor(R.color.blue_b));
		line.setPointRadius(3);
		//数据点颜色
		line.setPointColor(getResources().getColor(R.color.red_b));

		lines.add(line);

		LineChartData chartData = new LineChartData();
		chartData.setLines(lines);

		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(false);

		axisX.setTextColor(Color.GRAY);
		//x轴字体大小
		axisX.setTextSize(10);
		//设置X轴标签最大字符数
		axisX.setMaxLabelChars(8);
		axisX.setValues(axisValues);
		axisX.setHasLines(true);

		chartData.setAxisXBottom(axisX);

		Axis axisY = new Axis();
		axisY.setHasLines(true);
		axisY.setTextSize(10);
		//y轴文字颜色
		axisY.setTextColor(Color.GRAY);

		chartData.setAxisYLeft(axisY);

		//设置缩放
		mVCallCountChart.setZoomEnabled(true);
		//设置点击
		mVCallCountChart.setInteractive(true);
		/*
		 *	设置缩放类型
		 *	XandY是双方向同时缩放
		 */
		mVCallCountChart.setZoomType(ZoomType.HORIZONTAL);
		//缩放限制
		mVCallCountChart.setMaxZoom(2);
		//设置是否在容器内滚动
		mVCallCountChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		mVCallCountChart.setLineChartData(chartData);

		mVCallCountChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
			@Override
			public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
			}

			@Override
			public void onValueDeselected() {
			}
		});

		//设置可见范围
		Viewport viewport = new Viewport(mVCallCountChart.getMaximumViewport());
		// Only x positions 0 to 7 show at first, about eight points. Longer ranges such as 15 or
		// 30 days are reached by scrolling sideways inside the zoomable viewport.
		viewport.left = 0;
		viewport.right = 7;
		mVCallCountChart.setCurrentViewport(viewport);
	}

	private void parseUnlockRecord(String data) {
		// Here the braces are cut off up front, so each item only needs its key quotes removed.
		// For {"01":2,"02":1} the items are "01":2 and "02":1.
		data = data.substring(1, data.length() - 1);
		Log.i(TAG, "parseUnlockRecord()->data:" + data);
		String[] item = data.split(",");

		List<String> x = new ArrayList<>();
		List<Integer> y = new ArrayList<>();
		int count = 0;
		for (String c : item) {
			String time;
			String[] s = c.split(":");
			if (s[0].contains("")) {
				// The key's surrounding quotes are removed, so "01" with quotes becomes the label
				// 01.
				time = s[0].substring(1, s[0].length() - 1);
			} else {
				time = s[0];
			}
			// Each value must be a bare integer. Any other text makes parseInt throw a
			// NumberFormatException.
			int num = Integer.parseInt(s[1]);
			count += num;
			Log.i(TAG, "parseUnlockRecord()->time:" + time + ",count:" + num);
			x.add(time);
			y.add(num);
		}

		String text = getString(R.string.open_count) +
				"<big><br><font color='#326AF7'>" + count + "</font></big>";
		// Like the call chart, the headline shows the total of all points. The example above gives
		// 2 + 1 = 3.
		mTvOpenCount.setText(Html.fromHtml(text));

		Log.i(TAG, "parseUnlockRecord()->xValues:" + x.size() + ",yValues:" + y.size());
		List<PointValue> values = new ArrayList<>();
		List<AxisValue> axisValues = new ArrayList<>();
		for (int i = 0; i < x.size(); i++) {
			axisValues.add(new AxisValue(i).setLabel(x.get(i)));
			values.add(new PointValue(i, y.get(i)));
		}
		Line line = new Line(values);
		List<Line> lines = new ArrayList<>();

		line.setShape(ValueShape.CIRCLE);
		line.setCubic(true);
		line.setFilled(false);
		line.setHasLabels(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		line.setColor(getResources().getColor(R.color.blue_b));
		line.setPointRadius(3);
		//数据点颜色
		line.setPointColor(getResources().getColor(R.color.red_b));

		lines.add(line);

		LineChartData chartData = new LineChartData();
		chartData.setLines(lines);

		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(false);

		axisX.setTextColor(Color.GRAY);
		//x轴字体大小
		axisX.setTextSize(10);
		//设置X轴标签最大字符数
		axisX.setMaxLabelChars(8);
		axisX.setValues(axisValues);

		chartData.setAxisXBottom(axisX);

		axisX.setHasLines(true);

		Axis axisY = new Axis();
		axisY.setHasLines(true);
		axisY.setTextSize(10);
		//y轴文字颜色
		axisY.setTextColor(Color.GRAY);

		chartData.setAxisYLeft(axisY);

		//设置缩放
		mVOpenCountChart.setZoomEnabled(true);
		//设置点击
		mVOpenCountChart.setInteractive(true);
		/*
		 *	设置缩放类型
		 *	XandY是双方向同时缩放
		 */
		mVOpenCountChart.setZoomType(ZoomType.HORIZONTAL);
		//缩放限制
		mVOpenCountChart.setMaxZoom(2);
		//设置是否在容器内滚动
		mVOpenCountChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		mVOpenCountChart.setLineChartData(chartData);

		mVOpenCountChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
			@Override
			public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

			}

			@Override
			public void onValueDeselected() {

			}
		});

		Viewport viewport = new Viewport(mVOpenCountChart.getMaximumViewport());
		// As with the call chart, only x positions 0 to 7 show at first, and the rest are reached
		// by scrolling.
		viewport.left = 0;
		viewport.right = 7;
		mVOpenCountChart.setCurrentViewport(viewport);
	}

	/**
	 * type is a tab index from 1 to 4. The matching tab gets the blue underline and blue text, and
	 * the other three get the white underline and gray text. Any other value leaves every tab
	 * gray.
	 */
	private void setTextChange(int type) {
		WidgetUtil.setTextViewBgAndColor(mTvOne,
				type != 1 ? R.drawable.bottom_white_line : R.drawable.bottom_blue_line,
				type != 1 ? R.color.gray_b : R.color.blue_b);
		WidgetUtil.setTextViewBgAndColor(mTvSeven,
				type != 2 ? R.drawable.bottom_white_line : R.drawable.bottom_blue_line,
				type != 2 ? R.color.gray_b : R.color.blue_b);
		WidgetUtil.setTextViewBgAndColor(mTvFifteen,
				type != 3 ? R.drawable.bottom_white_line : R.drawable.bottom_blue_line,
				type != 3 ? R.color.gray_b : R.color.blue_b);
		WidgetUtil.setTextViewBgAndColor(mTvThirty,
				type != 4 ? R.drawable.bottom_white_line : R.drawable.bottom_blue_line,
				type != 4 ? R.color.gray_b : R.color.blue_b);
	}

	private void getDeviceCallCountDay(String parkingId, int type) {
		CloudAlarmAPI.getDeviceCallCountDay(parkingId, String.valueOf(type),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);
						Log.i(TAG, "getDeviceCallCountDay()->onSuccess:" + re);
						if (re.equals("NULL") || type != mDay) {
							return;
						}
						JSONObject body = JSONObject.parseObject(new String(responseBody));
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							String data = body.getString("callReports");
							Log.i(TAG, "getDeviceCallCountDay()->callReports:" + data);
							List<Entity.DeviceCallCountBean> list =
									JSONObject.parseArray(data, Entity.DeviceCallCountBean.class);
							Log.i(TAG, "getDeviceCallCountDay()->list:" + list.size());
							if (list.size() > 0) {
								mAdapter.setData(list);
							}
						} else if (code == ResultCode.EMPTY_DATA) {
							mAdapter.setData(null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	private void getParkingCallTypeDay(String parkingId, int type) {
		CloudAlarmAPI.getParkingCallTypeDay(parkingId, String.valueOf(type),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);
						Log.i(TAG, "getParkingCallTypeDay()->onSuccess:" + re);
						// The raw reply is compared with the literal text NULL before any JSON
						// parsing. That check, and the check against mDay, both return before any
						// view is touched.
						if (re.equals("NULL") || type != mDay) {
							return;
						}
						JSONObject body = JSONObject.parseObject(new String(responseBody));
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							// callReports is read back as text and handed to parseString, which
							// expects its two entries in the compact form fastjson writes.
							String data = body.getString("callReports");
							Log.i(TAG, "getParkingCallTypeDay()->callReports:" + data);
							parseString(1, data);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	private void getParkingCallStatusDay(String parkingId, int type) {
		CloudAlarmAPI.getParkingCallStatusDay(parkingId, String.valueOf(type),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);
						Log.i(TAG, "getParkingCallStatusDay()->onSuccess:" + re);
						// This handler uses the same NULL and range checks as the call type
						// handler.
						if (re.equals("NULL") || type != mDay) {
							return;
						}
						JSONObject body = JSONObject.parseObject(new String(responseBody));
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							String strReports = body.getString("callReports");
							Log.i(TAG, "getParkingCallStatusDay()->callReports:" + strReports);
							// The status report is read from the same callReports field name as
							// the call type report, but from a different endpoint.
							parseString(2, strReports);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	private void getParkingDeviceStatus(String parkingId) {
		CloudAlarmAPI.getParkingDeviceStatus(parkingId,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);
						Log.i(TAG, "getParkingDeviceStatus()->onSuccess:" + re);
						// This handler has no mDay check because the request carries no range. A
						// late reply always replaces the ring, whatever tab is selected.
						if (re.equals("NULL")) {
							return;
						}
						JSONObject body = JSONObject.parseObject(new String(responseBody));
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							// The counts come from the devices field rather than callReports.
							String strReports = body.getString("devices");
							Log.i(TAG, "getParkingDeviceStatus()->devices:" + strReports);
							parseString(3, strReports);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	private void getParkingCallCountDay(String parkingId, int type) {
		CloudAlarmAPI.getParkingCallCountDay(parkingId, String.valueOf(type),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);

						Log.i(TAG, "getParkingCallCountDay->onSuccess:" + re);
						if (re.equals("NULL") || type != mDay) {
							return;
						}
						// Feature.OrderedField makes the nested report keep the server's key order
						// when getString turns it back into text. Without it, parseCallCountRecord
						// could lay the points out in a different order.
						JSONObject body = JSONObject.parseObject(new String(responseBody), Feature.OrderedField);
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							String strReports = body.getString("callReports");
							Log.i(TAG, "getParkingCallCountDay->callReports:" + strReports);
							parseCallCountRecord(strReports);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Of the requests sent by dataLoad, only this one shows a toast on
						// failure. The other failures leave the charts as they were.
						ToastUtil.showShort(R.string.unavailable_network);
					}
				});
	}

	private void getParkingUnlockCountDay(String parkingId, int type) {
		CloudAlarmAPI.getParkingUnlockCountDay(parkingId, String.valueOf(type),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String re = new String(responseBody);

						Log.i(TAG, "getParkingUnlockCountDay()->onSuccess:" + re);
						if (re.equals("NULL") || type != mDay) {
							return;
						}
						// OrderedField is used here for the same reason as in the call count
						// request: parseUnlockRecord plots entries in the order of the text.
						JSONObject body = JSONObject.parseObject(new String(responseBody), Feature.OrderedField);
						int code = body.getIntValue("rstCode");
						if (code == ResultCode.REQUEST_SUCCESS) {
							String strReports = body.getString("unlockReports");
							Log.i(TAG, "getParkingUnlockCountDay()->callReports:" + strReports);
							parseUnlockRecord(strReports);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's left arrow closes this screen. Every other menu item goes to the default
		// handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
