/*
 * Persists the app's settings in one SharedPreferences store under keys ending in _6. It holds
 * display toggles, gauge values, light color, and separate portrait and landscape positions and
 * sizes for the dash text, wheel and pedals. It also keeps the state NetCheck writes from the
 * downloaded entry: control number, photo URL, package, width, height, store name, site and
 * picture flags, stato and ignore. Each accessor reads or writes its key directly, with no cached
 * copy, and start must run first because it alone opens the store.
 */
package com.elsalin.car;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PrefClass_6 extends ContextWrapper {

    /**
     * Null until start runs; every getter and setter dereferences it.
     */
    public SharedPreferences mPrefs;


    /*Definisco qui le posizioni default degli oggetti*/

    private float xposportdash=0.5f,yposportdash=0.38f,xposlanddash=0.5f,yposlanddash=0.38f;
    /**
     * These fields are both the fallbacks the getters return for a missing key and the values
     * resetDefault writes back, so changing one changes both.
     */
    private float sizeportdash=1.2f,sizelanddash=0.67f;
    private float xposportwheel=0.5f,yposportwheel=0.8f,xposlandwheel=0.5f,yposlandwheel=0.8f;
    private float sizeportwheel=0.3f,sizelandwheel=0.25f;
    private float xposportpedal=0.83f,yposportpedal=0.64f,xposlandpedal=0.7f,yposlandpedal=0.77f;
    private float sizeportpedal=0.13f,sizelandpedal=0.13f;

    /*
    Variabili per internet e controllo stato
     */


    private String HOME_ADS_PACKAGE_6="";
    /**
     * These fallbacks are never reassigned in this class, so width, height and control number read
     * as 0 until NetCheck stores an entry.
     */
    private String HOME_ADS_PHOTO_URL_6="";
    private int WIDTH_6=0;
    private int HEIGHT_6=0;
    private int CONTROL_NR_6=0;

    public PrefClass_6(Context base) {
        super(base);
    }

    public void start(){
        // Opens the store in MODE_PRIVATE under a fixed name, so every instance that calls start
        // reads and writes the same preferences.
        mPrefs=getSharedPreferences((String) null,Context.MODE_PRIVATE);
    }
    //background index
    public int getBackInd() {
        return mPrefs.getInt("bgnInd_6", 0);
    }
    public void setBackInd(int val){
        // Like every setter here, apply updates memory at once and writes to disk in the
        // background, so a following getter already sees the new value.
        mPrefs.edit().putInt("bgnInd_6", val).apply();
    }
    //controllo se mostrare la ruota dello sterzo
    public boolean getwheel() {
        // The display toggles default to true, so wheel, pedal, sound, clock, 24-hour format and
        // this display are on until turned off.
        return mPrefs.getBoolean("wheel_6", true);
    }
    public void setwheel(boolean val){
        mPrefs.edit().putBoolean("wheel_6", val).apply();
    }
    //controllo se mostrare la ruota dei pedali
    public boolean getpedal() {
        return mPrefs.getBoolean("pedal_6", true);
    }
    public void setpedal(boolean val){
        mPrefs.edit().putBoolean("pedal_6", val).apply();
    }
    //utilizzo i suoni dell'auto
    public boolean getSound() {
        return mPrefs.getBoolean("sound_6", true);
    }
    public void setSound(boolean val){
        mPrefs.edit().putBoolean("sound_6", val).apply();
    }
    //mostra l'orologio sulla plancia
    public boolean getclock() {
        return mPrefs.getBoolean("clock_6", true);
    }
    public void setclock(boolean val){
        mPrefs.edit().putBoolean("clock_6", val).apply();
    }
    //formato a 24 ore
    public boolean getformat24h() {
        return mPrefs.getBoolean("format24h_6", true);
    }
    public void setformat24h(boolean val){
        mPrefs.edit().putBoolean("format24h_6", val).apply();
    }
    //mostra il mio display
    public boolean getShowthis() {
        return mPrefs.getBoolean("showthis_6", true);
    }
    public void setShowThis(boolean val){
        mPrefs.edit().putBoolean("showthis_6", val).apply();
    }
    //temperatura esterna
    public int getTemp() { return mPrefs.getInt("temp_6", 0);
    }
    /**
     * temp_6, fuel_6, mph_6 and rpm_6 each hold an int whose fallback, when never written, is 0,
     * 1, 2 and 4 respectively.
     */
    public void setTemp(int val){
        mPrefs.edit().putInt("temp_6", val).apply();
    }
    //livello carburante
    public int getFuel() {return mPrefs.getInt("fuel_6", 1); }
    public void setFuel(int val){
        mPrefs.edit().putInt("fuel_6", val).apply();
    }
    //mph
    public int getMph() { return mPrefs.getInt("mph_6", 2); }
    public void setMph(int val){
        mPrefs.edit().putInt("mph_6", val).apply();
    }
    //giri motore
    public int getRpm() {return mPrefs.getInt("rpm_6", 4); }
    public void setRpm(int val){
        mPrefs.edit().putInt("rpm_6", val).apply();
    }

    //colore delle luci
    public int getLightColor(){ return mPrefs.getInt("lightColor_6",Color.WHITE); }
    /**
     * Defaults to Color.WHITE; newcolor_6 is a separate flag that starts false and is not touched
     * when this color is written.
     */
    public void setLightColor(int val){
        mPrefs.edit().putInt("lightColor_6", val).apply();
    }
    //mi chiede se i colori utilizzati sono diversi da quelli di default
    public boolean getnewColor(){ return mPrefs.getBoolean("newcolor_6",false); }
    public void setnewColor(boolean val){
        mPrefs.edit().putBoolean("newcolor_6", val).apply();
    }
    //posizioni delle mie scritte
    public float getXposPortdash() { return mPrefs.getFloat("xposPortdash_6",xposportdash); }
    /**
     * Portrait and landscape values are kept under separate keys, so moving an item in one
     * orientation leaves the other as it was.
     */
    public void setXposPortdash(float val){
        mPrefs.edit().putFloat("xposPortdash_6", val).apply();
    }
    public float getYposPortdash() {
        return mPrefs.getFloat("yposPortdash_6",yposportdash);
    }
    public void setYposPortdash(float val){
        mPrefs.edit().putFloat("yposPortdash_6", val).apply();
    }
    public float getXposLanddash() {
        return mPrefs.getFloat("xposLanddash_6",xposlanddash);
    }
    public void setXposLanddash(float val){
        mPrefs.edit().putFloat("xposLanddash_6", val).apply();
    }
    public float getYposLanddash() {
        return mPrefs.getFloat("yposLanddash_6",yposlanddash);
    }
    public void setYposLanddash(float val){
        mPrefs.edit().putFloat("yposLanddash_6", val).apply();
    }
    //dimensioni testi
    public float getSizePortdash() {
        return mPrefs.getFloat("sizePortdash_6",sizeportdash);
    }
    public void setSizePortdash(float val){
        mPrefs.edit().putFloat("sizePortdash_6", val).apply();
    }

    public float getSizeLanddash() {
        return mPrefs.getFloat("sizeLanddash_6",sizelanddash);
    }
    public void setSizeLanddash(float val){
        mPrefs.edit().putFloat("sizeLanddash_6", val).apply();
    }
    //posizione della ruota

    public float getXposPortwheel() {
        // The wheel defaults share the position 0.5, 0.8 in both orientations and differ only in
        // size, 0.3 in portrait against 0.25 in landscape.
        return mPrefs.getFloat("xposPortwheel_6",xposportwheel);
    }
    public void setXposPortwheel(float val){
        mPrefs.edit().putFloat("xposPortwheel_6", val).apply();
    }
    public float getYposPortwheel() {
        return mPrefs.getFloat("yposPortwheel_6",yposportwheel);
    }
    public void setYposPortwheel(float val){
        mPrefs.edit().putFloat("yposPortwheel_6", val).apply();
    }
    public float getXposLandwheel() {
        return mPrefs.getFloat("xposLandwheel_6",xposlandwheel);
    }
    public void setXposLandwheel(float val){
        mPrefs.edit().putFloat("xposLandwheel_6", val).apply();
    }
    public float getYposLandwheel() {
        return mPrefs.getFloat("yposLandwheel_6",yposlandwheel);
    }
    public void setYposLandwheel(float val){
        mPrefs.edit().putFloat("yposLandwheel_6", val).apply();
    }
    //dimensioni ruota
    public float getSizePortwheel() {
        return mPrefs.getFloat("sizePortwheel_6",sizeportwheel);
    }
    public void setSizePortwheel(float val){
        mPrefs.edit().putFloat("sizePortwheel_6", val).apply();
    }

    public float getSizeLandwheel() {
        return mPrefs.getFloat("sizeLandwheel_6",sizelandwheel);
    }
    public void setSizeLandwheel(float val){
        mPrefs.edit().putFloat("sizeLandwheel_6", val).apply();
    }

    //posizioni dei pedali

    public float getXposPortpedal() {
        // The pedal defaults differ by orientation, 0.83, 0.64 in portrait against 0.7, 0.77 in
        // landscape, and both are sized 0.13.
        return mPrefs.getFloat("xposPortpedal_6",xposportpedal);
    }
    public void setXposPortpedal(float val){
        mPrefs.edit().putFloat("xposPortpedal_6", val).apply();
    }
    public float getYposPortpedal() {
        return mPrefs.getFloat("yposPortpedal_6",yposportpedal);
    }
    public void setYposPortpedal(float val){
        mPrefs.edit().putFloat("yposPortpedal_6", val).apply();
    }
    public float getXposLandpedal() {
        return mPrefs.getFloat("xposLandpedal_6",xposlandpedal);
    }
    public void setXposLandpedal(float val){
        mPrefs.edit().putFloat("xposLandpedal_6", val).apply();
    }
    public float getYposLandpedal() {
        return mPrefs.getFloat("yposLandpedal_6",yposlandpedal);
    }
    public void setYposLandpedal(float val){
        mPrefs.edit().putFloat("yposLandpedal_6", val).apply();
    }
    //dimensioni dei pedali
    public float getSizePortpedal() {
        return mPrefs.getFloat("sizePortpedal_6",sizeportpedal);
    }
    public void setSizePortpedal(float val){
        mPrefs.edit().putFloat("sizePortpedal_6", val).apply();
    }

    public float getSizeLandpedal() {
        return mPrefs.getFloat("sizeLandpedal_6",sizelandpedal);
    }
    public void setSizeLandpedal(float val){
        mPrefs.edit().putFloat("sizeLandpedal_6", val).apply();
    }
    //numero di aperture
    public int getNrOpen() {
        // Starts at 0 and changes only through setNrOpen; this class never increments it.
        return mPrefs.getInt("nropen_6",0);
    }
    public void setNrOpen( int val ){
        mPrefs.edit().putInt("nropen_6", val).apply();
    }

    //resetto tutto il layout allo stato iniziale
    public void resetDefault(){
        // Writes the eighteen layout defaults back one key at a time rather than removing the
        // keys. Each setter applies on its own, and toggles, colors and entry state are left
        // untouched.
        this.setXposPortdash(xposportdash);
        this.setYposPortdash(yposportdash);
        this.setXposLanddash(xposlanddash);
        this.setYposLanddash(yposlanddash);
        this.setSizePortdash(sizeportdash);
        this.setSizeLanddash(sizelanddash);
        this.setXposPortwheel(xposportwheel);
        this.setYposPortwheel(yposportwheel);
        this.setXposLandwheel(xposlandwheel);
        this.setYposLandwheel(yposlandwheel);
        this.setSizePortwheel(sizeportwheel);
        this.setSizeLandwheel(sizelandwheel);
        this.setXposPortpedal(xposportpedal);
        this.setYposPortpedal(yposportpedal);
        this.setXposLandpedal(xposlandpedal);
        this.setYposLandpedal(yposlandpedal);
        this.setSizePortpedal(sizeportpedal);
        this.setSizeLandpedal(sizelandpedal);
    }

    //controllo la riuscita della connessione ad internet

    public boolean picReady(){
        // Both flags default to false, so this stays false until NetCheck has marked the site
        // reachable and the photo loaded; a later failed fetch or load turns it false again.
        return (this.getSiteState() && this.getPicState()) ;
    }


    //controllo lo stato da visualizzare

    public int getStato(){
        // An unset state reads as 10, which NetCheck treats like any value other than 1 or 2, so
        // no picture is downloaded for it.
        return mPrefs.getInt("stato_6",10);
    }
    public void setStato(int val){
        mPrefs.edit().putInt("stato_6",val).apply();
    }
    //ignora il controllo
    public boolean getIgnore() {
        // NetCheck clears this flag when the control number changes to a nonzero value; while it
        // is true, NetCheck leaves stato unchanged.
        return mPrefs.getBoolean("ignore_6", false);
    }
    public void setIgnore(boolean val){
        mPrefs.edit().putBoolean("ignore_6", val).apply();
    }
    //immagine di cui sistemarla dimensione:
    public int getWidth() {
        // Width and height come from the fifth and sixth tokens of a NetCheck entry.
        return mPrefs.getInt("width_6",WIDTH_6);
    }
    public void setWidth(int val){
        mPrefs.edit().putInt("width_6", val).apply();
    }
    public int getHeight() {
        return mPrefs.getInt("height_6",HEIGHT_6);
    }
    public void setHeight(int val){
        mPrefs.edit().putInt("height_6", val).apply();
    }
    //controllo della pubblicita:

    public int getControlNr() {
        // NetCheck compares this value before and after parsing to detect a new entry.
        return mPrefs.getInt("controlnr_6",CONTROL_NR_6);
    }
    public void setControlNr( int val ){
        mPrefs.edit().putInt("controlnr_6", val).apply();
    }

    public String getAdPhoto() {
        return mPrefs.getString("ad_photo_6",HOME_ADS_PHOTO_URL_6);
    }
    public void setAdPhoto( String val ){
        mPrefs.edit().putString("ad_photo_6", val).apply();
    }

    public String getAdPackage() {
        return mPrefs.getString("ad_package_6",HOME_ADS_PACKAGE_6);
    }
    public void setAdPackage( String val ){
        mPrefs.edit().putString("ad_package_6", val).apply();
    }

    /**
     * Set by the image loader callbacks in NetCheck: true only on a completed load, false on a
     * failure or a cancel.
     */
    public boolean getPicState() { return mPrefs.getBoolean("picstate_6", false);
    }
    public void setPicState(boolean val){
        mPrefs.edit().putBoolean("picstate_6", val).apply();
    }

    public boolean getSiteState() {
        return mPrefs.getBoolean("sitestate_6", false);
    }
    /**
     * Written on every NetCheck result: true when the page splits into more than one token, false
     * otherwise.
     */
    public void setSiteState(boolean val){
        mPrefs.edit().putBoolean("sitestate_6", val).apply();
    }

    public String getStoreName() {
        // Falls back to a single space when no entry has been stored; names that NetCheck stores
        // also end in a space.
        return mPrefs.getString("storename_6"," ");
    }
    public void setStoreName(String val){
        mPrefs.edit().putString("storename_6", val).apply();
    }
}
