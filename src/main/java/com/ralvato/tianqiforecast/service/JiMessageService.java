package com.ralvato.tianqiforecast.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送消息自定义
 */
public class JiMessageService extends JCommonService {
}
