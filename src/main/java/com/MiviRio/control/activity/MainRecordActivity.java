/*
 * Reuses UserCenterRecordingActivity unchanged, under a name in this package.
 */
package com.MiviRio.control.activity;

import com.MiviRio.control.newBean.fragmentUserCenter.UserCenterRecordingActivity;

public class MainRecordActivity extends UserCenterRecordingActivity {
}
