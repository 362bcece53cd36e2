package com.common.googlepay;

/**
 * 应用初始化完成事件
 *
 */

public class AppInitCompletedEvent extends EventBusEvent {
}
