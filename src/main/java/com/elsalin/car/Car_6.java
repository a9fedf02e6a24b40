/*
 * Draws an Android live wallpaper as a libGDX screen: a background image, a gauge panel with four
 * rotating needles, an optional pedal and spinning wheel, a battery icon and an optional clock.
 * setquantities reads PrefClass_6 settings and builds all sprites, players and the font, and
 * render rebuilds them whenever Preference_6.newSettings_6 is set. Each frame, render samples
 * battery, RAM and temperature at most every 3 s, starts a background /proc/stat CPU read,
 * advances the rpm and mph ramps, turns readings into needle angles and draws. Pressing inside the
 * pedal box sets gas_6 and any touch up clears it; that flag drives the ramps, the wheel rotation
 * and the sound state machine in playSound2. A double tap opens the Preference_6 activity.
 */
package com.elsalin.car;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.BatteryManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class Car_6 implements Screen, InputProcessor{

	private boolean format24h;
	private boolean bool_pedal_6;
	private boolean bool_wheel_6;
	boolean charging_6;
	private boolean sound_6;
    private boolean clock_6;
    private boolean showthis_6;

    /**
     * Elapsed-time thresholds in ms for the rising ramps: the first entry not yet passed picks the
     * per-frame step, so 1500 ms after a press picks index 1; past 18000 ms nothing matches and
     * the value stops growing.
     */
    private int[] xforward_6= {1000,2000,2400,3000,4000,5000,5400,5850,7000,8000,9000,10000,11000,12000,18000};
    /**
     * Thresholds for the falling ramps, matched against the time left (capped press duration minus
     * time since release); its 11 entries line up with the 11-element decay step arrays.
     */
    private int[] xbackward_6= {1000,2000,2400,3000,4000,5000,5400,5850,7000,8000,9000};
	/**
	 * rpmstate_6 and mphstate_6 use 0 idle, 1 rising, 2 falling; musicState uses 0 to 4 for steady
	 * states and 101 to 105 for the overlap windows between two players.
	 */
	private int rpmstate_6,musicState,mphstate_6;
    private Sprite back_6,cruscot_6,cruscot_light_6;
    private Sprite pedal_6,gomma_6,gomma_light_6,cpu_6,mph_6,fuel_6,karikim_6;
	/**
	 * Static, so every instance shares them; they are null while sound is off, and setquantities
	 * releases old ones before replacing them.
	 */
	static MediaPlayer base_6, repeat1_6, repeat2_6, reverse_6;
    private Calendar cal;
    private int memMin_6,W,H;
    private float fontx_ora;
    private float fonty_ora;
    private BitmapFont ft1_ora;
    private Sprite[] indicators_6;
    private Sprite pulla_6,sfond_ora_6;
    private GlyphLayout glyphLayout_ora;
	private SpriteBatch  batch;
    /**
     * cpu_read_6 is written by the background task and smoothed into fil_cpu_read_6; the readings
     * feed perc_to_angle as fractions where 0 and 1 are the needle's end stops.
     */
    private float cpu_read_6,fil_cpu_read_6,battery_read_6,ram_read_6,temperature_read_6,mph_value_6;
	float cruscW_6,cruscH_6;
    private float[] v_rpm_6,v_mph_6;
    /**
     * Holds, for needles 0 to 3, a code that calc_indic_6 turns into a reading.
     */
    private int[] needleSource_6;
    private float sleeptime,k_mph;
    /**
     * Start of the latest sound overlap, read by delay.
     */
    private long t_overlap_6;
	private float pedalH_6, pedalW_6,pedalY_6,pedalX_6;

    private float[][]  p_pulla_6;
    private float[] p_cruscot_6,scale_indicator_6;


	/**
	 * cpuread_time_6 is when the last CPU task started and time_mem_6 when battery, RAM and
	 * temperature were last sampled; both start at 0, so the first frame triggers each.
	 */
	private long t_pedalRpm_6,t_pedalMph_6,diff_rpm_6,diff_mph_6,cpuread_time_6,time_mem_6;
    /**
     * True while no CPU read is running; readCpu clears it, and onPostExecute or resume set it
     * back.
     */
    private boolean finishedreading;
    OutsideControl task;
	/**
	 * t_lastTap_6 becomes -1 after a double tap, so the next tap is more than 250 ms away from it
	 * and cannot chain a second launch.
	 */
	long t_lastTap_6,t_tap_6;
    private Context context;
    Game game;
    private float d_rpm_6,d_mph_6;
    private float scale_pedal;

    Random r;
	private boolean gas_6;
    private float k_rpm;

    /**
     * Registers this screen for input and builds everything through setquantities; needleAngle_6
     * has to exist before the first render calls drawIndicator.
     */
    public Car_6(Game game) {
		t_pedalRpm_6 = 0;
		t_pedalMph_6 = 0;
		diff_rpm_6 = 0;
		diff_mph_6 = 0;
		ram_read_6 = 0;
		cpuread_time_6 = 0;
        r = new Random();

        k_rpm=0;
        k_mph=0;
        task = new OutsideControl();
        finishedreading = true;
        gas_6 = false;//pedal
		indicators_6 = new Sprite[4];
        glyphLayout_ora = new GlyphLayout();
		Gdx.input.setInputProcessor(this);
		this.game= game;
		t_tap_6=t_lastTap_6=0;
        needleAngle_6= new float[]{0, 0, 0, 0};
        // Per-needle size factors for indicator_6.png, in the order temp, fuel, mph, rpm used by
        // needleSource_6.
        scale_indicator_6=new float[]{0.55f,0.55f,1,0.75f};
        scale_pedal=0.6f;
		setquantities();


	}


	@SuppressWarnings("deprecation")
	private void setquantities()  {
		H = Gdx.graphics.getHeight();
		W = Gdx.graphics.getWidth();
        context = ((AndroidLiveWallpaper) Gdx.app).getContext();
		musicState = 0;
		rpmstate_6 = 0;
        PrefClass_6 p=new PrefClass_6(context);
        p.start();
		batch = new SpriteBatch();

        String[] pic_land_6={"land1_6.jpg","land2_6.jpg","land3_6.jpg","land4_6.jpg","land5_6.jpg","land6_6.jpg","land7_6.jpg","land8_6.jpg","land9_6.jpg","land10_6.jpg","land11_6.jpg"};
        String[] pic_port_6={"port1_6.jpg","port2_6.jpg","port3_6.jpg","port4_6.jpg","port5_6.jpg","port6_6.jpg","port7_6.jpg","port8_6.jpg","port9_6.jpg","port10_6.jpg","port11_6.jpg"};
		boolean lnd= W>=H ;
        bool_pedal_6=p.getpedal();
        bool_wheel_6=p.getwheel();
        showthis_6=p.getShowthis();

        int backInd=p.getBackInd();
		// backInd indexes the 11-entry image lists and the 11-row colore table, so it has to be in
		// 0..10.
		if(!lnd){back_6 =get_sprite(pic_port_6[backInd],0.5f*W,0.5f*H,W,H);  }
		else    {back_6 =get_sprite(pic_land_6[backInd],0.5f*W,0.5f*H,W,H); }


        cruscW_6=lnd ? W*p.getSizeLanddash() : W*p.getSizePortdash();
        // Example: a panel width of 1000 px gives a height of 572.5 px, and every panel part below
        // is placed in units of this height or width.
        cruscH_6=cruscW_6*0.5725f;


        pedalW_6=!lnd ? 0.5f*H*p.getSizePortpedal() : 0.5f*H*p.getSizeLandpedal();
        pedalH_6=!lnd ? H*p.getSizePortpedal() : H*p.getSizeLandpedal();
        // Y preferences are fractions measured from the top, and H minus that flips them into
        // libGDX's bottom-up space; with H = 2000 and 0.3 the centre ends up at y = 1400.
        p_cruscot_6=!lnd ? new float[]{W*p.getXposPortdash(),H-H*p.getYposPortdash()} : new float[]{W*p.getXposLanddash(),H-H*p.getYposLanddash()};
        pedalX_6=!lnd ? p.getXposPortpedal()*W : p.getXposLandpedal()*W;
        pedalY_6=!lnd ? H-p.getYposPortpedal()*H : H-p.getYposLandpedal()*H;
		float wheelX=!lnd ? p.getXposPortwheel()*W : p.getXposLandwheel()*W;
		float wheelY=!lnd ? H-p.getYposPortwheel()*H : H-p.getYposLandwheel()*H;
        // With a panel height of 572.5 this gives an indicator about 28.3 px wide and 141.7 px
        // tall before each needle's scale.
        float w_ind=0.2f*cruscH_6*0.2475f;
        float h_ind=cruscH_6*0.2475f;
        float q_pulla=cruscH_6*0.03f;

        cruscot_6=get_sprite("cruscot_6.png", p_cruscot_6[0],p_cruscot_6[1], cruscW_6*0.85f ,cruscH_6*0.85f);
        cruscot_light_6=get_sprite("cruscot_light_6.png", p_cruscot_6[0], p_cruscot_6[1],cruscW_6*0.965f,cruscH_6*0.965f);

        cpu_6=get_sprite("cpu_6.png", p_cruscot_6[0],p_cruscot_6[1]-cruscH_6*0.06f,2.129f*(cruscH_6*0.06f) ,cruscH_6*0.06f);
        mph_6=get_sprite("mph_6.png", p_cruscot_6[0],p_cruscot_6[1]-cruscH_6*0.06f,2.42f*(cruscH_6*0.06f) ,cruscH_6*0.06f);

        fuel_6=get_sprite("fuel_6.png",p_cruscot_6[0]-cruscW_6*0.230f, p_cruscot_6[1]+cruscH_6*0.05f,0.04f*cruscH_6,0.04f*cruscH_6);
        karikim_6=get_sprite("karikim_6.png",p_cruscot_6[0]-cruscW_6*0.233f, p_cruscot_6[1]+cruscH_6*0.04f,0.025f*(cruscH_6*0.83f),0.025f*cruscH_6);
       
        sfond_ora_6 = get_sprite("sfond_ora_6.png",p_cruscot_6[0], p_cruscot_6[1]-cruscH_6*0.3f, 3.2f*(cruscH_6*0.13f),cruscH_6*0.13f);

        int[][]colore;

        // A custom colour fills all 11 rows, so the backInd lookup below works whichever branch
        // ran.
        if(p.getnewColor()) {
            int ross, blu, verd;
            ross=Color.red(p.getLightColor());
            verd=Color.green(p.getLightColor());
            blu=Color.blue(p.getLightColor());
            colore=new int[][] {{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},
                    {ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1},{ross,verd,blu,1}
            };
        }
        else{
            colore=new int[][] {{150,0,0,1},{21,3,3,1},{26,11,4,1},{36,2,2,1},{167,26,7,1},{200,0,0,1},{200,0,0,1},{120,0,14,1},{47,8,8,1},{47,0,0,1},{150,0,0,1}};
        }
        // Multiplying by this (about 1/255) turns 0..255 channels into libGDX 0..1 tints; red 150
        // becomes about 0.588.
        final float m2=0.003921568f;
        cruscot_light_6.setColor(m2*colore[p.getBackInd()][0],m2*colore[p.getBackInd()][1],m2*colore[p.getBackInd()][2],1);

		pulla_6=get_sprite("pulla_6.png", 0,0,0.06f*cruscH_6 ,0.06f*cruscH_6);
        pedal_6 = get_sprite("pedal_6.png", pedalX_6,pedalY_6, pedalW_6, pedalH_6);
        pedal_6.setOrigin(0.5f*pedalW_6,0.5f*pedalH_6);

        if(!lnd) {
            gomma_6 = get_sprite("gomma_6.png", wheelX, wheelY, 0.88f * H*p.getSizePortwheel(), 0.88f * H*p.getSizePortwheel());
            gomma_light_6 = get_sprite("gomma_light_6.png", wheelX, wheelY, 0.968f * H*p.getSizePortwheel(), 0.968f * H*p.getSizePortwheel());
        }
        else{
            gomma_6 = get_sprite("gomma_6.png", wheelX, wheelY, 0.88f * H*p.getSizeLandwheel(),0.88f * H*p.getSizeLandwheel());
            gomma_light_6 = get_sprite("gomma_light_6.png", wheelX, wheelY, 0.968f * H*p.getSizeLandwheel(), 0.968f * H*p.getSizeLandwheel());
        }
        // Centred origins make rotate in drawGomma spin the wheel in place.
        gomma_6.setOrigin(0.5f*gomma_6.getWidth(),0.5f*gomma_6.getHeight());
        gomma_light_6.setOrigin(0.5f*gomma_light_6.getWidth(),0.5f*gomma_light_6.getHeight());
        gomma_light_6.setColor(m2*colore[p.getBackInd()][0],m2*colore[p.getBackInd()][1],m2*colore[p.getBackInd()][2],1);
		float[][] p_indicator_6=new float[][]{{p_cruscot_6[0]-cruscW_6*0.30732f,p_cruscot_6[1] - cruscH_6*0.05f},
                {p_cruscot_6[0]-cruscW_6*0.234f,p_cruscot_6[1] - cruscH_6*0.05f},
                {p_cruscot_6[0],p_cruscot_6[1] + cruscH_6*0.07f},
                {p_cruscot_6[0]+cruscW_6*0.263f,p_cruscot_6[1] - cruscH_6*0.055f}};

        // setPosition places the lower-left corner and pulla_6 measures 2*q_pulla per side, so
        // subtracting q_pulla centres each one on its needle's pivot.
        p_pulla_6 = new float[][]{{p_cruscot_6[0]-cruscW_6*0.30732f-q_pulla,p_cruscot_6[1] - cruscH_6*0.05f-q_pulla},
                {p_cruscot_6[0]-cruscW_6*0.234f-q_pulla,p_cruscot_6[1] - cruscH_6*0.05f-q_pulla},
                {p_cruscot_6[0]-q_pulla,p_cruscot_6[1] + cruscH_6*0.07f-q_pulla},
                {p_cruscot_6[0]+cruscW_6*0.263f-q_pulla,p_cruscot_6[1] - cruscH_6*0.055f-q_pulla}};

		for (int i=0;i<4;i++) {
            // The centre is lifted by 0.3 of the needle height, so its bottom sits 0.2 of the
            // height below the pivot; the origin set next is 0.2 of the height above the bottom,
            // which makes each needle rotate about its pivot point.
            indicators_6[i] = get_sprite("indicator_6.png", p_indicator_6[i][0] , p_indicator_6[i][1]+scale_indicator_6[i]*h_ind*0.3f , w_ind*scale_indicator_6[i],h_ind*scale_indicator_6[i]);
            indicators_6[i].setOrigin(scale_indicator_6[i]*w_ind*0.5f,scale_indicator_6[i]*h_ind*0.2f);
		}

		// Needle order is temp, fuel, mph, rpm, and each value is a code for calc_indic_6.
		needleSource_6 = new int[]{p.getTemp(), p.getFuel(), p.getMph(), p.getRpm()};
		// The assignment stores the sound setting and also chooses the branch.
		if (sound_6 = p.getSound()) {
			// The players are static, so instances from an earlier build are released before being
			// replaced.
			if (base_6 != null) base_6.release();
			base_6 = MediaPlayer.create(context, R.raw.base_6);
			if (repeat1_6 != null) repeat1_6.release();
			repeat1_6 = MediaPlayer.create(context, R.raw.repeat_6);
			if (repeat2_6 != null) repeat2_6.release();
			repeat2_6 = MediaPlayer.create(context, R.raw.repeat_6);
			if (reverse_6 != null) reverse_6.release();
			reverse_6 = MediaPlayer.create(context, R.raw.reverse_6);
		} else {
			if (base_6 != null) {base_6.release();base_6 = null;}
			if (repeat1_6 != null) {repeat1_6.release();repeat1_6 = null;}
			if (repeat2_6 != null) {repeat2_6.release();repeat2_6= null;}
			if (reverse_6 != null) {reverse_6.release();reverse_6 = null;}
		}
        format24h = p.getformat24h();
        clock_6 = p.getclock();
		if(clock_6)
		{
            cal = new GregorianCalendar();
			Texture font_6= new Texture(Gdx.files.internal("font_6.png"), true);
			font_6.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
			ft1_ora = new BitmapFont(Gdx.files.internal("font_6.fnt"), new TextureRegion(font_6), false);
            ft1_ora.getData().setScale(0.0007f * cruscH_6);
            // In 12-hour mode (HOUR + 11) % 12 + 1 maps 0 to 12 and leaves 1..11 unchanged, so
            // 00:05 shows as 12:05.
            glyphLayout_ora.setText(ft1_ora, "" + (format24h ? cal.get(Calendar.HOUR_OF_DAY) : (cal.get(Calendar.HOUR) + 11) % 12 + 1) + ":" + mezero(cal.get(Calendar.MINUTE)));
            // The text starts at 0.45 of its width left of the panel centre.
            fontx_ora=p_cruscot_6[0]-glyphLayout_ora.width*0.45f;
            fonty_ora=p_cruscot_6[1]-cruscH_6*0.23f-glyphLayout_ora.height*0.5f;
            memMin_6=cal.get(Calendar.MINUTE);
		}
		System.gc();
	}

    /**
     * Creates a new calendar each frame and draws the current time; checkposition runs before this
     * in render, so it tests the calendar from the previous frame.
     */
    private void clock_6(SpriteBatch batch) {


        cal = new GregorianCalendar();
        ft1_ora.draw(batch, "" + (format24h ? cal.get(Calendar.HOUR_OF_DAY) : (cal.get(Calendar.HOUR) + 11) % 12 + 1) + ":" + mezero(cal.get(Calendar.MINUTE)), fontx_ora, fonty_ora);
    }
    private String mezero(int nr) {
        return (nr<10) ? "0"+nr : ""+nr;
    }

    private void checkposition(){
        // The layout is measured again only when the minute changes, which keeps the text position
        // matched to its width without measuring every frame.
        if(cal.get(Calendar.MINUTE)!=memMin_6) {
            glyphLayout_ora.setText(ft1_ora, "" + (format24h ? cal.get(Calendar.HOUR_OF_DAY) : (cal.get(Calendar.HOUR) + 11) % 12 + 1) + ":" + mezero(cal.get(Calendar.MINUTE)));
            fontx_ora=p_cruscot_6[0]-glyphLayout_ora.width*0.45f;
            fonty_ora=p_cruscot_6[1]-cruscH_6*0.23f-glyphLayout_ora.height*0.5f;
            memMin_6 = cal.get(Calendar.MINUTE);
        }
    }








	/**
	 * Advances k_rpm one frame. While gas is held the step comes from how long it has been held;
	 * after release it comes from how much of the capped press time is left, so the needle falls
	 * back along the same profile.
	 */
	private void  newrpm(){


		switch (rpmstate_6){
			case 0:
				if(gas_6){
					rpmstate_6=1;
					t_pedalRpm_6=System.currentTimeMillis();
				}
				break;
			case 1:
				// Scaling by frame time keeps the rate independent of frame rate; at 60 fps this
				// is about 0.0028 per frame.
				d_rpm_6=Gdx.graphics.getDeltaTime()*0.17f;

                // The negative entries at indexes 2 and 7 make the needle dip briefly, around
                // 2000-2400 ms and 5400-5850 ms after the press.
                v_rpm_6=new float[]{d_rpm_6,d_rpm_6*0.9f,-d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.6f,-d_rpm_6*0.6f,d_rpm_6*0.5f,d_rpm_6*0.5f,d_rpm_6*0.35f,d_rpm_6*0.3f,d_rpm_6*0.15f,d_rpm_6*0.1f,d_rpm_6*0.05f};

                for (int i=0;i<xforward_6.length;i++){
					if(System.currentTimeMillis()-t_pedalRpm_6<= xforward_6[i]){
						k_rpm+=v_rpm_6[i];
						break;
					}
				}



				if (!gas_6) {
					diff_rpm_6 = System.currentTimeMillis() - t_pedalRpm_6;
					// Capping at 9100 ms makes a long press decay from the same point as a 9.1 s
					// press, near the last backward threshold of 9000.
					if (diff_rpm_6>9100 ) diff_rpm_6=9100;
					t_pedalRpm_6 = System.currentTimeMillis();
					rpmstate_6 = 2;
				}
				break;
			case 2:
				d_rpm_6=Gdx.graphics.getDeltaTime()*0.17f;

                v_rpm_6=new float[]{d_rpm_6,d_rpm_6*0.9f,-d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.7f,d_rpm_6*0.6f,-d_rpm_6*0.6f,d_rpm_6*0.5f,d_rpm_6*0.5f,d_rpm_6*0.35f};

                for (int i=0;i<xbackward_6.length;i++){
					// Example: released after 6000 ms, then 1000 ms later 5000 ms remain, which
					// matches index 5 and subtracts 0.7 of the step; once the remainder goes
					// negative, index 0 always matches.
					if(diff_rpm_6-(System.currentTimeMillis()-t_pedalRpm_6)<=xbackward_6[i]) {
						k_rpm-=v_rpm_6[i];
						break;
					}
				}

				if(k_rpm<=0) {k_rpm=0; rpmstate_6 = 0;}


				if (gas_6) {
					// Backdates the press so that the elapsed time equals the time that was left,
					// letting the rise continue from the matching point of the profile.
					t_pedalRpm_6 = System.currentTimeMillis()-(diff_rpm_6-(System.currentTimeMillis()-t_pedalRpm_6));
					rpmstate_6 = 1;
				}
				break;
		}
	}





    /**
     * Same state machine as newrpm with a 0.223 rate and only positive steps, so k_mph rises
     * steadily while gas is held and falls after release; pauseMusic does not reset it.
     */
    private void  mph_Value(){

        switch (mphstate_6){
            case 0:
                if(gas_6){
                    mphstate_6=1;
                    t_pedalMph_6=System.currentTimeMillis();
                }
                break;
            case 1:
                d_mph_6=Gdx.graphics.getDeltaTime()*0.223f;

                v_mph_6=new float[]{d_mph_6*0.7f,d_mph_6*0.65f,d_mph_6*0.6f,d_mph_6*0.55f,d_mph_6*0.45f,d_mph_6*0.4f,d_mph_6*0.35f,d_mph_6*0.3f
                        ,d_mph_6*0.25f,d_mph_6*0.2f,d_mph_6*0.17f,d_mph_6*0.13f,d_mph_6*0.1f,d_mph_6*0.06f,d_mph_6*0.05f};

                for (int i=0;i<xforward_6.length;i++){
                    if(System.currentTimeMillis()-t_pedalMph_6<= xforward_6[i]){

                        k_mph+=v_mph_6[i];
                        break;
                    }
                }


                if (!gas_6) {
                    diff_mph_6 = System.currentTimeMillis() - t_pedalMph_6;
                    if (diff_mph_6>9100 ) diff_mph_6=9100;
                    t_pedalMph_6 = System.currentTimeMillis();
                    mphstate_6 = 2;
                }
                break;
            case 2:
                d_mph_6=Gdx.graphics.getDeltaTime()*0.223f;

                v_mph_6=new float[]{d_mph_6*0.7f,d_mph_6*0.65f,d_mph_6*0.6f,d_mph_6*0.55f,d_mph_6*0.45f,d_mph_6*0.4f,d_mph_6*0.35f,d_mph_6*0.3f
                        ,d_mph_6*0.25f,d_mph_6*0.2f,d_mph_6*0.17f};

                for (int i=0;i<xbackward_6.length;i++){
                    if(diff_mph_6-(System.currentTimeMillis()-t_pedalMph_6)<=xbackward_6[i]) {
                        k_mph-=v_mph_6[i];
                        break;
                    }
                }
                if(k_mph<=0) {k_mph=0; mphstate_6 = 0;}


                if (gas_6) {
                    t_pedalMph_6 = System.currentTimeMillis()-(diff_mph_6-(System.currentTimeMillis()-t_pedalMph_6));
                    mphstate_6 = 1;
                }
                break;
        }
    }



    /**
     * The argument is in milliseconds and is counted from t_overlap_6, which every overlap
     * transition sets.
     */
    private boolean delay(int ms) {
		return System.currentTimeMillis() > t_overlap_6 + ms;
	}









	/**
	 * Tints the battery icon by level: above half it runs from yellow to green, so 0.75 gives
	 * (0.5, 1, 0); at or below half it runs from red to yellow, so 0.25 gives (1, 0.5, 0).
	 */
	private void setfuelcolor() 
	{
		if(battery_read_6>0.5f){
			fuel_6.setColor(1-(battery_read_6-0.5f)*2,1,0,1);
		}

		if(battery_read_6<=0.5f){
			fuel_6.setColor(1,2*battery_read_6,0,1);
		}
	}

	/**
	 * Runs the engine sound from gas_6: base plays on press, repeat1 and repeat2 then loop by
	 * turns, and reverse plays on release. States above 100 keep the outgoing player running next
	 * to the incoming one until delay expires, which overlaps the two clips.
	 */
	private void playSound2() {
		switch (musicState) {
			case 0:
				if (gas_6) {
					base_6.seekTo(0);
					base_6.start();
					musicState = 1;
				}
				break;
			case 1:
				// Starts repeat1 400 ms before base ends, so the two overlap for the 300 ms of
				// state 103.
				if (base_6.getCurrentPosition() > base_6.getDuration() - 400) {
					t_overlap_6 = System.currentTimeMillis();
					musicState = 103;
					repeat1_6.seekTo(0);
					repeat1_6.start();
				}
				if (!gas_6) {
					t_overlap_6 = System.currentTimeMillis();
					musicState = 102;
					// Starts reverse at the mirror of base's position; if base is 1200 ms in,
					// reverse starts 1200 ms before its end.
					reverse_6.seekTo(reverse_6.getDuration() - base_6.getCurrentPosition());
					reverse_6.start();
				}
				break;
			case 2:
				if (reverse_6.getCurrentPosition() > reverse_6.getDuration() - 50) {
					reverse_6.pause();
					musicState = 0;
				}
				if (gas_6) {
					// Mirrors reverse's position back onto base in the same way, so pressing again
					// mid-release resumes the rise from the matching point.
					base_6.seekTo(base_6.getDuration() - reverse_6.getCurrentPosition());
					base_6.start();
					musicState = 101;
				}
				break;
			case 3:
				if (!gas_6) {
					repeat1_6.pause();
					reverse_6.seekTo(0);
					reverse_6.start();
					musicState = 2;
				} else if (repeat1_6.getCurrentPosition() > repeat1_6.getDuration() - 400) {
					t_overlap_6 = System.currentTimeMillis();
					repeat2_6.seekTo(0);
					repeat2_6.start();
					musicState = 104;
				}
				break;
			case 4:
				if (!gas_6) {
					repeat2_6.pause();
					reverse_6.seekTo(0);
					reverse_6.start();
					musicState = 2;
				} else if (repeat2_6.getCurrentPosition() > repeat2_6.getDuration() - 400) {
					t_overlap_6 = System.currentTimeMillis();
					repeat1_6.seekTo(0);
					repeat1_6.start();
					musicState = 105;
				}
				break;
			case 101:
				// The old player stops after 100 ms, or sooner when it reaches its end.
				if (delay(100) || reverse_6.getCurrentPosition() > reverse_6.getDuration() - 50) {
					reverse_6.pause();
					musicState = 1;

				}
				break;
			case 102:
				if (delay(100) || base_6.getCurrentPosition() > base_6.getDuration() - 50) {
					base_6.pause();
					musicState = 2;
				}
				break;
			case 103:
				if (delay(300)) {
					base_6.pause();
					musicState = 3;
				}
				break;
			case 104:
				if (delay(300)) {
					repeat1_6.pause();
					musicState = 4;
				}
				break;
			// Returning to state 3 makes repeat1 and repeat2 take turns for as long as gas is
			// held.
			case 105:
				if (delay(300)) {
					repeat2_6.pause();
					musicState = 3;
				}
				break;
		}
	}


	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	/**
	 * Stops every sound and resets gas and rpm; finishedreading is set again so readCpu can start
	 * a new task even if one was still pending.
	 */
	public void resume() {
		
		pauseMusic();
		finishedreading = true;
	}

	@Override
	public void show() {
	}


    private float[] needleAngle_6;
    /**
     * rotate adds to the current angle, so the wheel turns k_mph*100 degrees each frame; at k_mph
     * 0.5 that is 50 degrees per frame.
     */
    private void drawGomma(SpriteBatch sp) {

        if(k_mph>0){
            gomma_6.rotate(k_mph*100);
            gomma_light_6.rotate(k_mph*100);
        }
        gomma_light_6.draw(sp);
		gomma_6.draw(sp);

	}

	/**
	 * Because the origin is centred, the 0.6 scale shrinks the pedal about its middle while it is
	 * pressed.
	 */
	private void drawpedal(SpriteBatch sp){
        if (gas_6)
            pedal_6.setScale(scale_pedal);
        else
            pedal_6.setScale(1);
        pedal_6.draw(sp);

		}

    /**
     * Reuses the one pulla_6 sprite, moving it to each of the four pivots before drawing.
     */
    private void drawPulla(SpriteBatch sp){

        for (int i=0;i<4;i++){
            pulla_6.setPosition(p_pulla_6[i][0],p_pulla_6[i][1]);
            pulla_6.draw(sp);
        }
    }

	private void drawIndicator(SpriteBatch sp){

		for (int i=0;i<4;i++){

			indicators_6[i].setRotation(needleAngle_6[i]);
			indicators_6[i].draw(sp);

		}


	}

	/**
	 * Runs at most one CPU read at a time, and only if more than 365 ms have passed since the last
	 * start; readUsage itself sleeps 360 ms, so reads follow each other closely.
	 */
	private void readCpu() {
        if (System.currentTimeMillis() > cpuread_time_6+365 && finishedreading) {
            task=new OutsideControl();
			task.execute();
            cpuread_time_6 = System.currentTimeMillis();
            finishedreading = false;
        }
	}

	@Override
	public void render(float delta) {
		// A settings change rebuilds everything before this frame draws anything.
		if (Preference_6.newSettings_6) {
			disposeAll();
			setquantities();
			System.gc();
			Preference_6.newSettings_6 = false;
		}
		Gdx.gl.glViewport(0, 0, W, H);
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		// The background is drawn without blending because it fully covers the screen.
		batch.disableBlending();
		back_6.draw(batch);
		batch.enableBlending();

        ram_battery_temp(System.currentTimeMillis());

        readCpu();

        cpu_filter_value_6();




		cruscot_light_6.draw(batch);
        cruscot_6.draw(batch);
        drawIndicator(batch);
        drawPulla(batch);
        // The ramps and angles update after the needles are drawn, so the needles show the angles
        // from the previous frame.
        newrpm();
        mph_Value();
        assign_indic_6();

        if(bool_pedal_6) drawpedal(batch);
        if(bool_wheel_6) drawGomma(batch);
        // The mph icon shows while the wheel value is above zero; otherwise the cpu icon shows
        // only when needle 2 reads code 2.
        if(k_mph !=0 ) mph_6.draw(batch) ;
        else {
		if(needleSource_6[2]==2) cpu_6.draw(batch);
        }
            if(!charging_6){
                if (battery_read_6<=0.15f) {
                    // Below 15% and not charging, the icon blinks: 850 ms shown, then 850 ms
                    // hidden.
                    if((System.currentTimeMillis()/850)%2==0) fuel_6.draw(batch);
                }
                else fuel_6.draw(batch);
            }
		else{
                fuel_6.draw(batch);
                karikim_6.draw(batch);
                }


				if (clock_6) {
					checkposition();
                    sfond_ora_6.draw(batch);
                    clock_6(batch);
                }

		batch.end();

		if (sound_6) playSound2();

		// While idle, sleeps the rest of a 50 ms frame to limit the rate to about 20 fps; a 16 ms
		// frame sleeps 34 ms.
		if (k_rpm==0) {
			try {
				sleeptime = 50 - 1000 * Gdx.graphics.getDeltaTime();
				if (sleeptime>0 && sleeptime<50) Thread.sleep((long) sleeptime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    }
	}


	/**
	 * Called on the render thread and also posted there by PauseMusic; it resets gas, the sound
	 * state and rpm, but not mph.
	 */
	private void pauseMusic() {
		gas_6=false;
		if (base_6 != null && base_6.isPlaying()) base_6.pause();
		if (repeat1_6 != null && repeat1_6.isPlaying()) repeat1_6.pause();
		if (repeat2_6 != null && repeat2_6.isPlaying()) repeat2_6.pause();
		if (reverse_6 != null && reverse_6.isPlaying()) reverse_6.pause();
		musicState = 0;
		rpmstate_6 = 0;
        k_rpm=0;
	}

	@Override
	public void dispose() {
		disposeAll();
	}

	/**
	 * Frees each sprite's own texture, the font's texture and the batch; the fields keep their
	 * references, so setquantities has to rebuild them before the next draw.
	 */
	private void disposeAll() {
		for (int i=0;i<4;i++)
			if (indicators_6[i] != null) indicators_6[i].getTexture().dispose();
        if (pulla_6 != null) pulla_6.getTexture().dispose();
        if (mph_6 != null) mph_6.getTexture().dispose();
        if (cpu_6 != null) cpu_6.getTexture().dispose();
        if (karikim_6 != null) karikim_6.getTexture().dispose();
        if (fuel_6 != null) fuel_6.getTexture().dispose();
		if (pedal_6 != null) pedal_6.getTexture().dispose();
		if (gomma_6 != null) gomma_6.getTexture().dispose();
		if (gomma_light_6 != null) gomma_light_6.getTexture().dispose();
		if (cruscot_6 != null) cruscot_6.getTexture().dispose();
		if (cruscot_light_6 != null) cruscot_light_6.getTexture().dispose();
		if (back_6 != null) back_6.getTexture().dispose();
		if (sfond_ora_6 != null) sfond_ora_6.getTexture().dispose();
		if (ft1_ora != null) ft1_ora.getRegion().getTexture().dispose();
		if (batch != null) batch.dispose();
		System.gc();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning true marks every key press as handled.
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void resize(int width, int height) {
		// Rebuilds only when both width and height differ from the stored size, as after a
		// rotation; a change in just one of them keeps the current layout.
		if (width != W && H != height) {
			batch.dispose();
			batch = new SpriteBatch();
			gas_6 = false;
			pauseMusic();
			disposeAll();
			setquantities();
			System.gc();
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {return false;	}

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Two taps less than 250 ms apart open settings, and only when the showthis preference is
		// on.
		t_tap_6=System.currentTimeMillis();
		if (t_tap_6-t_lastTap_6 < 250 && showthis_6) {
            // A background task hands the pause to the render thread before the settings screen opens.
            PauseMusic pause=new PauseMusic();
            pause.execute();
			Intent intent = new Intent();
			intent.setClass(context, Preference_6.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			t_lastTap_6=-1;
		}
		else
			t_lastTap_6=t_tap_6;

		// Touch y grows downward and H - pedalY_6 equals the pedal's y fraction times H, so this box
		// is the pedal in touch coordinates.
		if (bool_pedal_6 && x > pedalX_6 - pedalW_6*0.5f && x < pedalX_6 + pedalW_6*0.5f
				&& y > H - pedalY_6 - pedalH_6*0.5f && y < H - pedalY_6 + pedalH_6*0.5f) gas_6 = true;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {gas_6 = false; return false;	}








    /**
     * x and y are the centre. Each call loads a new texture that the returned sprite owns, and
     * disposeAll frees it.
     */
    private Sprite get_sprite(String tex_name,float x,float y,float w,float h){

        Texture actorTexture = new Texture(Gdx.files.internal(tex_name));
        actorTexture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        Sprite s=new Sprite(actorTexture);
        s.setBounds(x-0.5f*w, y-0.5f*h, w, h);//x y w h
     return s;
    }



	/**
	 * Exponential smoothing with weight 0.05; a jump from 0 to 1 gives 0.05, then 0.0975, and
	 * reaches about 0.64 after 20 frames.
	 */
	private void cpu_filter_value_6() {
        fil_cpu_read_6=cpu_read_6*0.05f+fil_cpu_read_6*0.95f;

}

	/**
	 * 0 maps to maxangle and 1 to minangle; for needle 3, 0.5 gives 127 - 257*0.5 = -1.5 degrees.
	 */
	private float perc_to_angle(float percent, float maxangle, float minangle) {
        return maxangle-(maxangle-minangle)*percent;
}


    private void assign_indic_6() {
        needleAngle_6[0]=perc_to_angle(calc_indic_6(needleSource_6[0]),-225,-312);
        needleAngle_6[1]=perc_to_angle(calc_indic_6(needleSource_6[1]),-135,-48);
        // While the wheel moves, k_mph drives needle 2 in place of its configured reading.
        if(k_mph>0)
        needleAngle_6[2]=perc_to_angle(k_mph,127,-135);
        else
        needleAngle_6[2]=perc_to_angle(calc_indic_6(needleSource_6[2]),127,-135);
        needleAngle_6[3]=perc_to_angle(calc_indic_6(needleSource_6[3]),127,-130);
    }

	/**
	 * Codes 0-3 return RAM, battery, filtered CPU and temperature, code 4 returns k_rpm, and any
	 * other code returns 0, which leaves the needle at its max angle.
	 */
	private float calc_indic_6(int nr_ind){

		switch (nr_ind){
			case 0: return ram_read_6;
			case 1: return battery_read_6;
			case 2: return fil_cpu_read_6;
			case 3: return temperature_read_6;
			case 4: return k_rpm;
		}
		return 0;
	}


	private void ram_battery_temp(long systime_6){

		// Samples at most once every 3 s; registering a null receiver just returns the sticky
		// battery intent.
		if(systime_6-time_mem_6>3000) {
			Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

			charging_6 = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
			ram_read_6 = ramUsage();
			battery_read_6 = (float) level / scale;
			// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so dividing by 10 gives degrees,
			// and the factor brings 65 degrees to about 1.0.
			temperature_read_6 = (((float) batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10) * 0.0154f;//18/1170

			setfuelcolor();
			time_mem_6=systime_6;
		}

	}


	private float ramUsage() {
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// Used fraction of memory; 1 GB free out of 4 GB gives 0.75.
		return 1-((float) memInfo.availMem) / memInfo.totalMem;
	}

    // CPU load from two samples of /proc/stat taken 360 ms apart
    private float readUsage() {
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();
			// The first line of /proc/stat is the summed cpu line: token 4 is idle time, and
			// tokens 1-3 and 5-8 are added up as busy time.
			String[] toks = load.split(" +");
			long idle1 = Long.parseLong(toks[4]);
			long cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
					+ Long.parseLong(toks[5]) + Long.parseLong(toks[6])
					+ Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
			try { Thread.sleep(360); } catch (Exception e) {}
			reader.seek(0);
			load = reader.readLine();
			reader.close();
			toks = load.split(" +");
			long idle2 = Long.parseLong(toks[4]);
			long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
					+ Long.parseLong(toks[5]) + Long.parseLong(toks[6])
					+ Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
			// Busy delta over total delta; 30 busy and 70 idle ticks give 0.3.
			float usage=(float)(cpu2 - cpu1) / ((cpu2 + idle2) - (cpu1 + idle1));
			// A zero total delta or an out-of-range result falls through to 0.
			if(usage>=0 && usage<=1 && !Double.isNaN(usage)) return usage;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return 0;
	}
    /**
     * Reads the CPU load off the render thread; onPostExecute runs on the Android main thread and
     * re-enables readCpu.
     */
    private class OutsideControl extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {

            cpu_read_6=readUsage();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            finishedreading = true;
        }
    }
	private class PauseMusic extends AsyncTask<Void,Void,Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			// pauseMusic touches state that render uses, so it is posted to run on the render
			// thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					pauseMusic();
				}
			});
			return null;
		}
    }
}
