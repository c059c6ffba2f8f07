package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One app in the scan and cooling lists. The size is kept in KB.
 */
public class RunningItem {
    private CharSequence label;
    private String pak;
    private int pid;
    private Drawable icon;
    private boolean chk;
    private int size;
    private String installDir;
    private String installSize;

    public CharSequence getLabel() {
        return label;
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChk() {
        return chk;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String installDir) {
        this.installDir = installDir;
    }

    public void setInstallSize(String installSize) {
        this.installSize = installSize;
    }

    /**
     * The size in KB: the length of the APK for an installed app, otherwise the value given to
     * setSize.
     */
    public long getS() {
        if (installDir != null) {
            return new File(installDir).length() / 1024;
        }
        return size;
    }
}
