// Stand-in for the ad SDK's TTAdLoadType: how an ad request is meant to be loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
