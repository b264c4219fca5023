/*
 * Shows live sensor readings (temperature, humidity, illuminance, noise) on a four-page ViewPager,
 * with one line chart under it. Two Timers post messages to mHandler: one every 2 s and one every
 * 30 s. A message is posted only when BluetoothTools.REC_SUCCESS_FLAG is set and slot 0 of
 * BluetoothTools.AnalyseData is non-empty. The handler runs on the main thread and picks the data
 * slot from currentIndex, the page shown. It refreshes the value text on each 2 s tick, and charts
 * through Updata on either the 2 s or the 30 s tick, chosen by the spinner through Checkflag.
 * Updata rescales the Y axis and hands the value to updateChart, which places the newest sample at
 * x=0. Changing page wipes the chart history.
 */
package com.example.datagrashshow;

import Bluetooth.BluetoothTools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.nocfragment.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint("UseValueOf")
public class ShowGrashView extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Line chart built in initCardiograph over mDataset and renderer; it must be repainted after
	 * every series change to show it.
	 */
	private GraphicalView chart;
	private XYMultipleSeriesDataset mDataset;
	private Context context;
	/**
	 * Page index 0 to 3 that decides which AnalyseData slot the handler reads; the page listener
	 * and the Device_Name switch in onCreate set it.
	 */
	private int currentIndex;
	private PagerAdapter mAdapter;
	private List<View> mViews;
	private LayoutInflater mInflater;
	private TextView Dragon_Data_One, Dragon_Data_Two, Dragon_Data_Three,
			Dragon_Data_Four;
	private TextView Text_Unit_One, Text_Unit_Two, Text_Unit_Three,
			Text_Unit_Four;
	private ImageView Dragon_Ball_Progress;
	/**
	 * Spinner entries: position 0 charts on the 2 s tick, position 1 on the 30 s tick.
	 */
	private static final String[] pageTitles = { "实时数据", "小时数据" };
	ImageView Point_One, Point_Two, Point_Three, Point_Four;
	private ImageView Little_Pic_Show;
	ImageView infoOperatingIV_One, infoOperatingIV_Two, infoOperatingIV_Three,
			infoOperatingIV_Four;
	/**
	 * One animation instance shared by the four rotating images; only the image whose page is
	 * selected gets it started.
	 */
	Animation operatingAnim;
	RotateAnimation animation;
	private ViewPager mViewPager;
	private DashedCircularProgress dashedCircularProgress;
	TextView Title_Name, Name_For_Data;
	private Spinner spinner_grash;
	private ArrayAdapter<String> adapter;
	// 波形
	RelativeLayout breathWave;
	Timer timer;
	Timer timer01;

	private static String TAG = ShowGrashView.class.getSimpleName();
	/**
	 * Cap on the history points kept by updateChart and rightUpdateChart, and the width of the X
	 * window in the updateCharts variants.
	 */
	private static final int MAX_POINT = 100;
	private XYSeries series;
	/**
	 * Single renderer for the chart; setChartSettings changes it in place on every reading, so the
	 * next repaint picks up the new axis range.
	 */
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

	/**
	 * Style of the only series; buildRenderer attaches it to renderer once, during
	 * initCardiograph.
	 */
	XYSeriesRenderer r = new XYSeriesRenderer();
	/**
	 * X position where the newest point is inserted: 0 in updateChart, 100 in rightUpdateChart.
	 */
	private int addX = -1;
	/**
	 * Scratch buffers sized MAX_POINT; the shift methods copy at most that many points here before
	 * rebuilding the series.
	 */
	int[] xv = new int[MAX_POINT];
	int[] yv = new int[MAX_POINT];
	private final int POINT_GENERATE_PERIOD = 10;
	private String title = "";
	private Handler handler;
	/**
	 * Running X position shared by updateCharts, which counts up, and leftUpdateCharts, which
	 * counts down.
	 */
	int i = 0;
	int count = 0;
	/**
	 * what-code posted by task every 2 s; Message_Send_M below is posted by task01 every 30 s.
	 */
	private final int Message_Send = 0x0B;
	private final int Message_Send_M = 0x0C;
	private Button Cardiograph_Click;
	boolean ProgressFlag = false;
	boolean First_Flag = false;
	String Device_Name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grashshow);
		Name_For_Data = (TextView) this.findViewById(R.id.name_for_data);
		Title_Name = (TextView) this.findViewById(R.id.textname_grash);
		Point_One = (ImageView) this.findViewById(R.id.point_one);
		Point_Two = (ImageView) this.findViewById(R.id.point_two);
		Point_Three = (ImageView) this.findViewById(R.id.point_three);
		Point_Four = (ImageView) this.findViewById(R.id.point_four);
		Little_Pic_Show = (ImageView)this.findViewById(R.id.little_pic_show);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		Intent intent1 = getIntent();
		// The launching intent must carry a DeviceName extra, because the switch below on a null
		// String throws NullPointerException.
		Device_Name = intent1.getStringExtra("DeviceName");
		spinner_grash = (Spinner) findViewById(R.id.spinner_grash);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, pageTitles);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_grash.setAdapter(adapter);
		spinner_grash.setOnItemSelectedListener(this);
		First_Flag = true;

		mInflater = LayoutInflater.from(this);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager_grash);
		breathWave = (RelativeLayout) findViewById(R.id.cardiograph);

		// Must run before setChartSettings and any updateChart call, because it creates series,
		// mDataset and chart.
		initCardiograph(0, 100);
		this.setChartSettings(renderer, "X", "Y", 0, 100, 0, 100,
				getResources().getColor(R.color.cardio_color3), getResources()
						.getColor(R.color.cardio_color3));

		// Must run before setAdapter and before the Device_Name switch, which starts the animation
		// on infoOperatingIV_One.
		initView();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int currentIndex) {
				// Resets all four indicator dots, so exactly the selected page's dot is
				// highlighted afterwards.
				restimageview();
				switch (currentIndex) {
				case 0: // 温度
					Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
					Little_Pic_Show.setBackgroundResource(R.drawable.temperatur_little_pic);
					
					Name_For_Data.setText("当前温度");
					Title_Name.setText("温度");
					infoOperatingIV_One.startAnimation(operatingAnim);
					// Passing Checkclear true drops the previous sensor's samples, so the chart
					// restarts with a single zero point for the new page.
					updateChart(0, true);
					break;
				case 1: // 湿度
					Point_Two.setBackgroundResource(R.drawable.bg_point1_sel);
					Little_Pic_Show.setBackgroundResource(R.drawable.humility_little_pic);
					Name_For_Data.setText("当前湿度");
					Title_Name.setText("湿度");
					infoOperatingIV_Two.startAnimation(operatingAnim);
					updateChart(0, true);
					break;
				case 2: // 光强度
					Point_Three.setBackgroundResource(R.drawable.bg_point1_sel);
					Little_Pic_Show.setBackgroundResource(R.drawable.illumination_little_pic);
					Name_For_Data.setText("当前照度");
					Title_Name.setText("照度");
					infoOperatingIV_Three.startAnimation(operatingAnim);
					updateChart(0, true);
					break;
				case 3: // 噪音
					Point_Four.setBackgroundResource(R.drawable.bg_point1_sel);
					Little_Pic_Show.setBackgroundResource(R.drawable.voice_little_pic);
					Name_For_Data.setText("当前噪音");
					Title_Name.setText("噪音");
					infoOperatingIV_Four.startAnimation(operatingAnim);
					updateChart(0, true);
					break;
				default:
					break;
				}
				// Stored so the next handler tick reads the slot that belongs to the page now
				// shown.
				ShowGrashView.this.currentIndex = currentIndex;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Preselects the page from the device name. Any other name leaves currentIndex at 0 and
		// the dots as the layout draws them.
		switch (Device_Name) {
		case "voice":
			restimageview();
			Point_Four.setBackgroundResource(R.drawable.bg_point1_sel);
			mViewPager.setCurrentItem(3);
			currentIndex = 3;
			Little_Pic_Show.setBackgroundResource(R.drawable.voice_little_pic);
			Name_For_Data.setText("当前噪音");
			Title_Name.setText("噪音");
			break;
		case "temperature":
			restimageview();
			Point_One.setBackgroundResource(R.drawable.bg_point1_sel);
			currentIndex = 0;
			mViewPager.setCurrentItem(0);
			Little_Pic_Show.setBackgroundResource(R.drawable.temperatur_little_pic);
			Name_For_Data.setText("当前温度");
			Title_Name.setText("温度");
			infoOperatingIV_One.startAnimation(operatingAnim);
			break;
		case "humility":
			restimageview();
			Point_Two.setBackgroundResource(R.drawable.bg_point1_sel);
			currentIndex = 1;
			mViewPager.setCurrentItem(1);
			Little_Pic_Show.setBackgroundResource(R.drawable.humility_little_pic);
			Name_For_Data.setText("当前湿度");
			Title_Name.setText("湿度");
			break;
		case "illuminance":
			restimageview();
			Point_Three.setBackgroundResource(R.drawable.bg_point1_sel);
			currentIndex = 2;
			mViewPager.setCurrentItem(2);
			Little_Pic_Show.setBackgroundResource(R.drawable.illumination_little_pic);
			Name_For_Data.setText("当前照度");
			Title_Name.setText("照度");
			break;
		default:
			break;
		}
		Cardiograph_Click = (Button) this.findViewById(R.id.cardiograph_click);
		Cardiograph_Click.setOnClickListener(this);
		timer = new Timer();
		// task first runs after 2 s and then every 2 s; task01 after 30 s and then every 30 s.
		// Both run on timer threads and only post messages, so all view work happens in mHandler.
		timer.schedule(task, 2000, 2000);
		timer01 = new Timer();
		timer01.schedule(task01, 30000, 30000);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 sets Checkflag to false, so the 2 s tick charts; position 1 sets it to true,
		// so the 30 s tick charts. The value text refreshes every 2 s either way.
		switch (parent.getId()) {
		case R.id.spinner_grash:
			if (position == 0) {
				Checkflag = false;
			} else if (position == 1) {
				Checkflag = true;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void restimageview() {
		Point_One.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Two.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Three.setBackgroundResource(R.drawable.bg_point1_nor);
		Point_Four.setBackgroundResource(R.drawable.bg_point1_nor);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// The order of the adds below fixes the page index: 0 temperature, 1 humidity, 2
		// illuminance, 3 noise, matching onPageSelected and mHandler.
		mViews = new ArrayList<View>();
		View one = mInflater.inflate(R.layout.viewpage_01, null);
		View two = mInflater.inflate(R.layout.viewpage_02, null);
		View three = mInflater.inflate(R.layout.viewpage_03, null);
		View four = mInflater.inflate(R.layout.viewpage_04, null);

		Dragon_Data_One = (TextView) one.findViewById(R.id.dragon_data_one);
		Text_Unit_One = (TextView) one.findViewById(R.id.text_unit_one);
		infoOperatingIV_One = (ImageView) one.findViewById(R.id.dragon_one);

		Dragon_Data_Two = (TextView) two.findViewById(R.id.dragon_data_two);
		Text_Unit_Two = (TextView) two.findViewById(R.id.text_unit_two);
		infoOperatingIV_Two = (ImageView) two.findViewById(R.id.dragon_two);

		Dragon_Data_Three = (TextView) three
				.findViewById(R.id.dragon_data_three);
		Text_Unit_Three = (TextView) three.findViewById(R.id.text_unit_three);
		infoOperatingIV_Three = (ImageView) three
				.findViewById(R.id.dragon_three);

		Dragon_Data_Four = (TextView) four.findViewById(R.id.dragon_data_four);
		Text_Unit_Four = (TextView) four.findViewById(R.id.text_unit_four);
		infoOperatingIV_Four = (ImageView) four.findViewById(R.id.dragon_four);

		// 添加view
		mViews.add(one);
		mViews.add(two);
		mViews.add(three);
		mViews.add(four);

		// All four pages stay alive in mViews. instantiateItem attaches the existing view and
		// destroyItem detaches it, so the fields found in initView keep pointing at live views
		// even when a page is off screen.
		mAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// 删除viewpager中的item
				container.removeView(mViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// 添加view
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {

				// An identity check is enough, because instantiateItem returns the view itself as
				// the page key.
				return view == object;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};
	}

	/**
	 * The value is decimal text; its fractional part is dropped, and an empty value (no reading
	 * yet) draws nothing. Above 80 the Y axis runs from value/2 to value+80, so 90 gives 45 to
	 * 170. Otherwise the axis stays at 0 to 100.
	 */
	@SuppressLint("UseValueOf")
	private void Updata(int flag) {
		// Each call must find a value at index flag; text that is not a decimal makes
		// Double.parseDouble throw NumberFormatException.
		if (BluetoothTools.AnalyseData.get(flag).getValue().equals("")) {
			return;
		}
		// The value is parsed again at each use and truncated toward zero, so "80.9" gives 80 and
		// keeps the 0 to 100 range.
		if ((int) Double.parseDouble(BluetoothTools.AnalyseData.get(flag).getValue()) > 80) {
			this.setChartSettings(
					renderer,
					"X",
					"Y",
					0,
					100,
					(int) Double.parseDouble(BluetoothTools.AnalyseData.get(flag).getValue()) / 2,
					(int) Double.parseDouble(BluetoothTools.AnalyseData.get(flag).getValue()) + 80,
					getResources().getColor(R.color.cardio_color3),
					getResources().getColor(R.color.cardio_color3));
		} else {
			this.setChartSettings(renderer, "X", "Y", 0, 100, 0, 100,
					getResources().getColor(R.color.cardio_color3),
					getResources().getColor(R.color.cardio_color3));
		}
		updateChart((int) Double.parseDouble(BluetoothTools.AnalyseData.get(flag).getValue()),
				false);
	}

	/**
	 * Starts false, matching the spinner's initial position 0, which means real-time charting.
	 */
	private boolean Checkflag = false;
	TimerTask task01 = new TimerTask() {

		@Override
		public void run() {
			// Both tasks test slot 0 even when the page shows slot 1, 2 or 8; Updata then checks
			// the slot it actually reads.
			if (BluetoothTools.REC_SUCCESS_FLAG) {
				if (!BluetoothTools.AnalyseData.get(0).getValue()
						.equals("")) {
					// obtainMessage returns a pooled Message already targeted at mHandler.
					Message msg = mHandler.obtainMessage();
					msg.what = Message_Send_M;
					mHandler.sendMessage(msg);
				}
			}
		}
	};

	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if (BluetoothTools.REC_SUCCESS_FLAG) {
				if (!BluetoothTools.AnalyseData.get(0).getValue()
						.equals("")) {
					Message msg = mHandler.obtainMessage();
					msg.what = Message_Send;
					mHandler.sendMessage(msg);
				}
			}
		}
	};

	/**
	 * Created as a field while the activity is constructed on the main thread, so it uses the main
	 * looper and may touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Message_Send_M:
				// Page index maps to data slot 0→0, 1→1, 2→2, 3→8. The 30 s tick only charts, in
				// hourly mode, and never touches the value text.
				switch (currentIndex) {
				case 0:
					if (Checkflag) {
						//当为1时，为小时显示
						Updata(0);
					}
					break;
				case 1:
					if (Checkflag) {
						//当为1时，为小时显示
						Updata(1);
					}
					break;
				case 2:
					if (Checkflag) {
						//当为1时，为小时显示
						Updata(2);
					}
					break;
				case 3:
					if (Checkflag) {
						//当为1时，为小时显示
						Updata(8);
					}
					break;
				default:
					break;
				}
				
				break;
			// The 2 s tick always refreshes the reading and its unit, and charts only in real-time
			// mode.
			case Message_Send:
				switch (currentIndex) {
				case 0:
					if (!Checkflag) {
						//当为0时，为实时显示
						Updata(0);
					}
					Dragon_Data_One.setText(BluetoothTools.AnalyseData.get(0).getValue());
					Text_Unit_One.setText("℃");
					break;
				case 1:
					if (!Checkflag) {
						//当为0时，为实时显示
						Updata(1);
					}
					Dragon_Data_Two.setText(BluetoothTools.AnalyseData.get(1).getValue());
					Text_Unit_Two.setText("%");
					break;
				case 2:
					if (!Checkflag) {
						//当为0时，为实时显示
						Updata(2);
					}
					Dragon_Data_Three.setText(BluetoothTools.AnalyseData.get(2).getValue());
					Text_Unit_Three.setText("LX");
					break;
				case 3:
					if (!Checkflag) {
						//当为0时，为实时显示
						Updata(8);
					}
					Dragon_Data_Four.setText(BluetoothTools.AnalyseData
							.get(8).getValue());
					Text_Unit_Four.setText("DB");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the tasks and both timers stops the timer threads, so no new messages are
		// posted after the activity is gone.
		task.cancel();
		timer.cancel();
		task01.cancel();
		timer01.cancel();
	}

	public void initCardiograph(int lowdata, int highdata) {
		// The chart view is built with the application context.
		context = getApplicationContext();

		series = new XYSeries(title);
		mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(series);
		int color = getResources().getColor(R.color.cardio_color3);
		PointStyle style = PointStyle.CIRCLE;
		buildRenderer(color, style, true);
		chart = ChartFactory.getLineChartView(context, mDataset, renderer);
		chart.setBackgroundColor(getResources().getColor(
				R.color.cardio_bg_color));
		// Clears the layout first so the chart is its only child.
		breathWave.removeAllViews();
		breathWave.addView(chart);
	}

	protected void buildRenderer(int color, PointStyle style, boolean fill) {
		r.setColor(color);
		r.setPointStyle(style);
		r.setFillPoints(fill);
		r.setLineWidth(6);
		renderer.addSeriesRenderer(r);
	}

	/**
	 * Called on every reading, and it rewrites all styling. The X and Y titles are set from the
	 * arguments and then overwritten with empty text, so they never show. setXLabels(0) hides the
	 * X labels, and 10 Y labels are drawn.
	 */
	protected void setChartSettings(XYMultipleSeriesRenderer renderer,
			String xTitle, String yTitle, double xMin, double xMax,
			double yMin, double yMax, int axesColor, int labelsColor) {

		renderer.setBackgroundColor(getResources().getColor(
				R.color.cardio_bg_color));
		renderer.setChartTitle(title);
		renderer.setChartTitleTextSize(40);
		renderer.setLabelsTextSize(18);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.WHITE);
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		renderer.setLabelsTextSize(18);
		renderer.setXLabelsColor(labelsColor);
		renderer.setYLabelsColor(0, labelsColor);
		renderer.setYLabelsVerticalPadding(-5);
		renderer.setXTitle("");
		renderer.setYTitle(
				"");
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setAxisTitleTextSize(25);
		renderer.setPointSize(3f);
		renderer.setShowLegend(false);
		renderer.setFitLegend(true);
		renderer.setMargins(new int[] { 30, 45, 10, 20 });
		renderer.setMarginsColor(getResources()
				.getColor(R.color.cardio_bg_color));
	}

	/**
	 * Adds each value at x=i and then decrements i, so points run to the left. Example: i=0 with
	 * three values gives x=0, -1, -2 and leaves i=-3. Under MAX_POINT steps the window is -100 to
	 * 0; after that it follows the item count.
	 */
	protected void leftUpdateCharts(ArrayList<Integer> datas) {
		int addY;
		for (Integer data : datas) {
			addY = data;
			series.add(i, addY);
			i--;
		}
		if (Math.abs(i) < MAX_POINT) {
			renderer.setXAxisMin(-MAX_POINT);
			renderer.setXAxisMax(0);
		} else {
			renderer.setXAxisMin(-series.getItemCount());
			renderer.setXAxisMax(-series.getItemCount() + MAX_POINT);
		}
		chart.repaint();
	}

	/**
	 * Mirror of leftUpdateCharts: x grows from i. Once i reaches 100, the window becomes item
	 * count minus 100 up to item count, which shows the latest 100 points.
	 */
	protected void updateCharts(ArrayList<Integer> datas) {
		int addY;
		for (Integer data : datas) {
			addY = data;
			series.add(i, addY);
			i++;
		}

		if (i < MAX_POINT) {
			renderer.setXAxisMin(0);
			renderer.setXAxisMax(MAX_POINT);
		} else {
			renderer.setXAxisMin(series.getItemCount() - MAX_POINT);
			renderer.setXAxisMax(series.getItemCount());
		}
		chart.repaint();
	}

	/**
	 * Puts Yvalue at x=0 and moves every kept point one step right, so the newest sample is always
	 * at the left edge. At most MAX_POINT old points are kept, so the series holds up to 101
	 * points. For example, points at x=0,1,2 move to x=1,2,3 and the new one goes in at x=0. With
	 * Checkclear true the history is dropped first, so only the new point remains.
	 */
	private void updateChart(int Yvalue, boolean Checkclear) {
		addX = 0;
		// The series is taken out of the dataset while it is rebuilt and put back before the
		// repaint.
		mDataset.removeSeries(series);
		if (Checkclear) {
			series.clear();
		}
		int length = series.getItemCount();
		// The series is rebuilt in ascending x, so indices 0 to 99 are the newest points; the cap
		// keeps xv and yv in bounds and drops older points.
		if (length > MAX_POINT) {
			length = MAX_POINT;
		}
		for (int i = 0; i < length; i++) {
			xv[i] = (int) series.getX(i) + 1;
			yv[i] = (int) series.getY(i);
		}
		series.clear();
		series.add(addX, Yvalue);
		for (int k = 0; k < length; k++) {
			series.add(xv[k], yv[k]);
		}
		mDataset.addSeries(series);
		chart.repaint();
	}

	/**
	 * Mirror of updateChart: the newest point goes at x=100 and the older ones shift left by one.
	 * Example: points at 100 and 99 become 99 and 98, and the new one is added at 100. Insertion
	 * order is descending x, so the cap keeps the newest points.
	 */
	private void rightUpdateChart(int Yvalue) {
		addX = 100;
		mDataset.removeSeries(series);
		int length = series.getItemCount();
		if (length > MAX_POINT) {
			length = MAX_POINT;
		}
		for (int i = 0; i < length; i++) {
			xv[i] = (int) series.getX(i) - 1;
			yv[i] = (int) series.getY(i);
		}
		series.clear();
		series.add(addX, Yvalue);
		for (int k = 0; k < length; k++) {
			series.add(xv[k], yv[k]);
		}
		mDataset.addSeries(series);
		chart.repaint();
	}

	@Override
	public void onClick(View v) {
		// Only the chart button is handled; finish ends the activity, and onDestroy then stops
		// both timers.
		switch (v.getId()) {
		case R.id.cardiograph_click:
			finish();
			break;
		default:
			break;
		}
	}
}
