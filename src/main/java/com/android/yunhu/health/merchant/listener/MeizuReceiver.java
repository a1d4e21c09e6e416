/*
 * Registers a Meizu push receiver whose behavior all comes from MeizuPushReceiver.
 */
package com.android.yunhu.health.merchant.listener;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver{
}
