package com.bravotra.loginandpay.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 登录模块页面基类
 */
public class BaseActivity extends AppCompatActivity {
}
