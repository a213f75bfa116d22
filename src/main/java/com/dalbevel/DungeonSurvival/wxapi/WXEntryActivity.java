/*
 * Activity for WeChat callbacks; all of its behavior comes from QGWXEntryActivity.
 */
package com.dalbevel.DungeonSurvival.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
