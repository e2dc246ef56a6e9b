/*
 * Collects sessions together with a selected index and an optional profile.
 */
package com.obrelin.votgloginlibrary.model;

import java.util.ArrayList;
import java.util.List;

public class ResultList {
    public int selectedIndex = 0;
    public List<SessionInfo> items = new ArrayList<SessionInfo>();
    public ProfileInfo profile;

    public SessionInfo getItem(int index){
        // An index below zero or past the end returns null instead of throwing. With three items,
        // getItem(3) and getItem(-1) both give null.
        return items.size() > index && index >= 0 ? items.get(index) : null;
    }

    public void addItem(SessionInfo item) {
        items.add(item);
    }
}
