/*
 * Bmob-stored record with a key, an amount, a name and an "ace" value, where both string setters
 * keep only the middle of their input.
 */
package com.seldano.businesscard.bean;

import cn.bmob.v3.BmobObject;

public class AliInfo extends BmobObject {
    private String key;
    private int money;
    private String name;
    private String ace;

    public String getKey() {
        return key;
    }

    /**
     * Drops five characters from each end: "abcdefghijkl" becomes "abcdefg", then "fg". Input
     * shorter than ten characters throws StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public void setKey(String key) {
        String str=key.substring(0,key.length()-5);
        this.key = str.substring(5,str.length());
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAce() {
        return ace;
    }

    /**
     * Same five-character trim from each end as setKey, with the same failures on short or null
     * input.
     */
    public void setAce(String ace) {
        String str=ace.substring(0,ace.length()-5);
        this.ace = str.substring(5,str.length());
    }
}
