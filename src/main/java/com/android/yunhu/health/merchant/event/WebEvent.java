/*
 * An empty class that holds no state and defines no behaviour.
 */
package com.android.yunhu.health.merchant.event;

public class WebEvent {
}
