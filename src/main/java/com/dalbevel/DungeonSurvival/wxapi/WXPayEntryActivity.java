/*
 * Payment-result activity for WeChat; it reuses QGWXEntryActivity's behavior unchanged.
 */
package com.dalbevel.DungeonSurvival.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {
}
