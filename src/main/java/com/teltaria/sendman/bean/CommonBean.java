package com.teltaria.sendman.bean;

import com.teltaria.sendman.netmodle.HttpResult;

//默认，仅仅返回code
public class CommonBean extends HttpResult<CommonBean> {
}
