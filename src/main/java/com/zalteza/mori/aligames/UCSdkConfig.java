/*
 * Compile-time constants. basic_sdk puts gameId and debugMode into the SDK init parameters.
 */
package com.zalteza.mori.aligames;

public class UCSdkConfig {
	/**
	 * 测试模式
	 */
	public static final boolean debugMode = false;
	/**
	 * 服务器id
	 */
	public final static int serverId = 0;
	/**
	 * 游戏id
	 */
	public final static int gameId = 848644;
	/**
	 * 渠道id
	 */
	public final static int cpId = 49025;
}
