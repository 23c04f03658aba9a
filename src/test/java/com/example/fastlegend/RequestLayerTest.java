package com.example.fastlegend;

import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.LoginReqBean;
import com.example.fastlegend.bean.LoginResBean;
import com.example.fastlegend.bean.MessageCheckedReqBean;
import com.example.fastlegend.bean.MessageCheckedResBean;
import com.example.fastlegend.bean.RegisterReqBean;
import com.example.fastlegend.util.BusinessHandler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Requests sent through BusinessHandler to the stub server. */
public class RequestLayerTest extends ServerTest {

    private static LoginResBean login(String phone, String password) {
        LoginReqBean bean = new LoginReqBean();
        bean.setBusinessCode(101);
        bean.setLoginName(phone);
        bean.setPassword(password);
        return (LoginResBean) BusinessHandler.getInstance().getInterfaceData(bean);
    }

    @Test
    public void loginChecksThePhoneAndPassword() {
        LoginResBean ok = login("13800000001", "123456");
        assertTrue(ok.getSuccess());
        assertEquals(1L, (long) ok.getUserId());
        assertEquals("F", ok.getSex());
        assertEquals("202", login("13800000001", "654321").getMsg());
        assertEquals("201", login("13900000009", "123456").getMsg());
    }

    @Test
    public void aSignedUpUserCanLogIn() {
        MessageCheckedReqBean ask = new MessageCheckedReqBean();
        ask.setBusinessCode(111);
        ask.setMobile("13912345678");
        MessageCheckedResBean code = (MessageCheckedResBean) BusinessHandler.getInstance().getInterfaceData(ask);

        RegisterReqBean bean = new RegisterReqBean();
        bean.setBusinessCode(102);
        bean.setNickName("新人");
        bean.setBirthday("1996-03-04 ");
        bean.setPhoneNumber("13912345678");
        bean.setPassword("abcdef");
        bean.setSex("M");
        bean.setCaptcha(code.getCode());
        bean.setImage_self("AAAA");
        ResponseBean registered = BusinessHandler.getInstance().getInterfaceData(bean);
        assertTrue(registered.getSuccess());

        LoginResBean in = login("13912345678", "abcdef");
        assertEquals("M", in.getSex());
        assertEquals("200", in.getMsg());
    }

    @Test
    public void aSecondSignUpWithThePhoneIsRefused() {
        RegisterReqBean bean = new RegisterReqBean();
        bean.setBusinessCode(102);
        bean.setPhoneNumber("13800000001");
        assertEquals("用户名已存在!", BusinessHandler.getInstance().getInterfaceData(bean).getMsg());
    }
}
