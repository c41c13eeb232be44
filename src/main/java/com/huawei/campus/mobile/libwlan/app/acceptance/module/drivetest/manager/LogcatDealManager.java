/*
 * Filters batches of wpa_supplicant logcat lines down to Wi-Fi connection events. When enabled by
 * setNeed(true), setLogcatList stores the raw batch in wifiList at once. A new thread then keeps
 * only lines holding the filter key and one of seven connection markers, strips a fixed character
 * span, and collapses adjacent duplicates. It also drops a leading line equal to the previous
 * batch's last kept line, then publishes the result into logcatList. lastTimeLogcat carries over
 * between batches so a line on a batch boundary is not reported twice, and a null batch resets
 * that state.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager;

import java.util.ArrayList;
import java.util.List;

public class LogcatDealManager {
    private static final Object LOCK = new Object();
    private static final Object LOCK1 = new Object();
    private static LogcatDealManager instance = null;

    private static final String FILTER_KEY = "wpa_supplicant";
    private static final String KEY_1 = "wlan0: selecting";
    private static final String KEY_2 = "wlan0: selected";
    private static final String KEY_3 = "wlan0: request";
    private static final String KEY_4 = "wlan0: state:";
    private static final String KEY_5 = "nl80211: connect";
    private static final String KEY_6 = "wlan0: setting";
    private static final String KEY_7 = "nl80211: associated";
    private List<String> logcatList = new ArrayList<>(16);
    private List<String> tempList = new ArrayList<>(16);
    private String lastTimeLogcat = "";
    /**
     * While false, setLogcatList ignores batches completely, including null ones.
     */
    private boolean isNeed = false;
    private List<String> wifiList = new ArrayList<>(16);

    public static LogcatDealManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LogcatDealManager();
            }
            return instance;
        }
    }

    public void setNeed(boolean isNeed) {
        this.isNeed = isNeed;
    }

    public void setLogcatList(final List<String> list) {

        if (!isNeed) {
            return;
        }

        // Cleared before the null check, so a null batch also empties the raw list.
        wifiList.clear();

        if (list == null) {
            logcatList.clear();
            lastTimeLogcat = "";
            return;
        }
        wifiList.addAll(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This locks the manager, so two batches on separate threads do not share tempList
                // at the same time.
                synchronized (LogcatDealManager.this) {
                    // The thread reads the caller's list when it runs, not when setLogcatList was
                    // called.
                    List<String> currentList = new ArrayList<>(16);
                    currentList.addAll(list);
                    tempList.clear();
                    int size = currentList.size();
                    String line;
                    for (int i = 0; i < size; i++) {
                        // Lowercasing is only for matching; the stored line keeps its original
                        // case.
                        line = currentList.get(i).toLowerCase();
                        if (!line.contains(FILTER_KEY)) {
                            continue;
                        }
                        
                        if (line.contains(KEY_1) || line.contains(KEY_2) || line.contains(KEY_3) || line
                            .contains(KEY_4) || line.contains(KEY_5) || line.contains(KEY_6) || line.contains(
                            KEY_7)) {
                            tempList.add(deleteWpa(currentList.get(i)));
                        }
                    }

                    int tempSize = tempList.size();
                    // Walking backwards and removing the earlier of two equal neighbours turns [a,
                    // b, b, c] into [a, b, c]; the loop stops at i = 2, so entries 0 and 1 are
                    // never compared.
                    for (int i = tempSize - 1; i > 1; i--) {
                        if (tempList.get(i).equals(tempList.get(i - 1))) {
                            tempList.remove(i - 1);
                        }
                    }

                    if (tempList.isEmpty()) {
                        lastTimeLogcat = "";
                    } else {

                        // Skips a repeat of the previous batch's final line; the case-insensitive
                        // match mirrors the lowercase filtering.
                        if (tempList.get(0).equalsIgnoreCase(lastTimeLogcat)) {
                            tempList.remove(0);
                        }

                        // If removing the repeat emptied the list, the earlier lastTimeLogcat is
                        // kept.
                        if (!tempList.isEmpty()) {
                            lastTimeLogcat = tempList.get(tempList.size() - 1);
                        }
                    }

                    // logcatList keeps its identity; only its contents are replaced, under LOCK1.
                    synchronized (LOCK1) {
                        logcatList.clear();
                        logcatList.addAll(tempList);
                    }
                }
            }
        }).start();

    }

    private String deleteWpa(String str) {
        // Removes characters 19 to 42 (24 characters), and every other occurrence of that same
        // text. The line must have at least 43 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String delete = str.substring(19, 43);
        return str.replace(delete, "");
    }

    public List<String> getLogcatList() {
        return logcatList;
    }

    public List<String> getWifiLocatList() {
        return wifiList;
    }

    public void setWifiLogcatList(List<String> list) {
        // The next setLogcatList call clears this list and fills it, so the caller's list object
        // is changed in place.
        this.wifiList = list;
    }
}
