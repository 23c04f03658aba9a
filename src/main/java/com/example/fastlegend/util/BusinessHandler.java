/*
 * Maps a request bean to the matching UserInterface call by its business code and returns that
 * call's response as a ResponseBean. A single instance from getInstance holds the UserInterfaceImp
 * and the latest result in resData. AsyncTaskUtil's background task calls getInterfaceData and
 * judges success from what comes back. A null bean, code -1, or a code with no case returns
 * resData unchanged, and any exception clears it and yields null. Most cases cast the bean to
 * their method's parameter type, so the bean's class must match its code.
 */
package com.example.fastlegend.util;

import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.bean.AlipayReqBean;
import com.example.fastlegend.bean.BuyBlackCityGiftReqBean;
import com.example.fastlegend.bean.BuyNormalGiftReqBean;
import com.example.fastlegend.bean.ChangeNearbySprint;
import com.example.fastlegend.bean.ChangePwdReqBean;
import com.example.fastlegend.bean.ChooseDataSendBean;
import com.example.fastlegend.bean.ClickZanReqBean;
import com.example.fastlegend.bean.DYDetailReqBean;
import com.example.fastlegend.bean.DeletePicReqBean;
import com.example.fastlegend.bean.EnsureGetMoneyReqBean;
import com.example.fastlegend.bean.FindBackReqBean;
import com.example.fastlegend.bean.FindStartReqBean;
import com.example.fastlegend.bean.FirstADReqBean;
import com.example.fastlegend.bean.GiftManagerReqBean;
import com.example.fastlegend.bean.HotAndNewGiftReqBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.LoginReqBean;
import com.example.fastlegend.bean.MessageCheckedReqBean;
import com.example.fastlegend.bean.MessageDetailReqBean;
import com.example.fastlegend.bean.MostBeautifulReqBean;
import com.example.fastlegend.bean.NearbyPersonReqBean;
import com.example.fastlegend.bean.NewPwdReqBean;
import com.example.fastlegend.bean.OpenAndCloseLocationReqBean;
import com.example.fastlegend.bean.OpenAndCloseMsgRemindReqBean;
import com.example.fastlegend.bean.RegisterReqBean;
import com.example.fastlegend.bean.SearchStarReqBean;
import com.example.fastlegend.bean.SellGiftReqBean;
import com.example.fastlegend.bean.SendGiftListReqBean;
import com.example.fastlegend.bean.SendNewMsgReqBean;
import com.example.fastlegend.bean.SendNumberReqBean;
import com.example.fastlegend.bean.SendPictureToIntnetReqBean;
import com.example.fastlegend.bean.SendQuestionReqBean;
import com.example.fastlegend.bean.ShowDetailAdvReqBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.bean.UserInterfaceImp;
import com.example.fastlegend.bean.VipHomePageReqBean;
import com.example.fastlegend.bean.WXPayReqBean;
import com.example.fastlegend.bean.WealthChooseDataSendBean;
import com.example.fastlegend.interfaces.UserInterface;

public class BusinessHandler {

    /**
     * Obtained once in the constructor; every case in getInterfaceData dispatches through it.
     */
    private final UserInterface uif;
    /**
     * Result of the latest dispatch, kept across calls on the shared instance. It is returned as
     * is when no case runs and reset to null after an exception.
     */
    private ResponseBean resData = null;

    public static BusinessHandler mInstance = null;

    public static long responseTime = 0;
    /**
     * Public static copy of the most recent code that passed the early return; the null and -1
     * paths leave it unchanged.
     */
    public static int bussinesscode = 0;

    public BusinessHandler() {
        uif = UserInterfaceImp.getInstance();
    }

    public static BusinessHandler getInstance() {
        if (mInstance == null) {
            //双重检查，避免多线程同时创建多个实例
            synchronized (BusinessHandler.class) {
                if (mInstance == null) {
                    mInstance = new BusinessHandler();
                }
            }
        }
        return mInstance;
    }

    //根据业务代码把请求分发到对应的接口方法，未知代码时返回上一次的结果
    public ResponseBean getInterfaceData(RequestBean bean) {

        // This check runs before bussinesscode is updated. For example, after a successful login,
        // a later bean with code -1 gets that same login response back; the result is null if
        // nothing has run yet or the last call threw.
        if (bean == null || bean.getBusinessCode() == -1) {
            return resData;
        }


        try {
            bussinesscode = bean.getBusinessCode();

            // There is no default branch, so a code such as 170 leaves resData untouched and the
            // earlier response is returned. Cases exist only for 100 to 167, 199 and 200.
            switch (bussinesscode) {
                // A case that casts needs the bean to be that exact request class or a subclass. A
                // mismatch throws ClassCastException, which is caught below, so the caller sees
                // null.
                case 100:
                    resData = uif.getADpic((FirstADReqBean) bean);
                    break;
                case 101:
                    resData = uif.login((LoginReqBean) bean);
                    break;

                case 102:
                    resData = uif.register((RegisterReqBean) bean);
                    break;

                // Codes 103 and 104 both use LabelReqBean, so only the code on the bean separates
                // Reqlabel from upLoadLabel.
                case 103:
                    resData = uif.Reqlabel((LabelReqBean) bean);
                    break;

                case 104:
                    resData = uif.upLoadLabel((LabelReqBean) bean);
                    break;

                // No cast here: getGvInfomation takes any RequestBean, so any subclass carrying
                // code 105 is accepted.
                case 105:
                    resData = uif.getGvInfomation(bean);
                    break;

                case 106:
                    resData = uif.getOtherData((FindStartReqBean) bean);
                    break;

                case 107:
                    resData = uif.getSelfAllGift(bean);
                    break;

                case 108:
                    resData = uif.getBlackCityGift((HotAndNewGiftReqBean) bean);
                    break;

                case 109:
                    resData = uif.getFragmentMyself(bean);
                    break;

                // Code 110 shares VipHomePageReqBean with 141 (getOtherHomePage); the code alone
                // selects own versus other home page.
                case 110:
                    resData = uif.getSelfHomePage((VipHomePageReqBean) bean);
                    break;

                case 111:
                    resData = uif.getMessageChecked((MessageCheckedReqBean) bean);
                    break;

                case 112:
                    resData = uif.sendPicToIntnet((SendPictureToIntnetReqBean) bean);
                    break;

                case 113:
                    resData = uif.getNearbyPerson((NearbyPersonReqBean) bean);
                    break;

                case 114:
                    resData = uif.getChosseData(bean);
                    break;

                case 115:
                    resData = uif.changePwd((ChangePwdReqBean) bean);
                    break;

                case 116:
                    resData = uif.sendChooseData((ChooseDataSendBean) bean);
                    break;

                case 117:
                    resData = uif.sendQuestion((SendQuestionReqBean) bean);
                    break;

                case 118:

                    resData = uif.reqRankData(bean);
                    break;

                case 119:
                    resData = uif.showPageData(bean);
                    break;

                case 120:
                    resData = uif.detailDYData((DYDetailReqBean) bean);
                    break;

                case 121:
                    resData = uif.searchMostBeautiful((MostBeautifulReqBean) bean);
                    break;

                case 122:
                    resData = uif.getSelfMsgBox(bean);
                    break;

                case 123:
                    resData = uif.getSelling((GiftManagerReqBean) bean);
                    break;

                case 124:
                    resData = uif.reqRechargeHowmuch(bean);
                    break;

                case 125:
                    resData = uif.reqGetMoney((EnsureGetMoneyReqBean) bean);
                    break;

                case 126:
                    resData = uif.moneyManagerData(bean);
                    break;

                case 127:
                    resData = uif.openAndClosePush((OpenAndCloseMsgRemindReqBean) bean);
                    break;

                case 128:
                    resData = uif.openAndCloseLocation((OpenAndCloseLocationReqBean) bean);
                    break;

                // Codes 129 and 131 both cast to AlipayReqBean, so setting the wrong code on that
                // bean silently calls the other method.
                case 129:
                    resData = uif.AlipayResult((AlipayReqBean) bean);
                    break;

                case 130:
                    resData = uif.WXPay((WXPayReqBean) bean);
                    break;

                case 131:
                    resData = uif.AlipayNotificationResult((AlipayReqBean) bean);
                    break;


                case 132:
                    resData = uif.myAttention(bean);
                    break;

                // Codes 133 and 134 both take MessageDetailReqBean: 133 loads the detail and 134
                // sends through sendMessage, so the code must be set before execute.
                case 133:
                    resData = uif.messageDetail((MessageDetailReqBean) bean);
                    break;

                case 134:
                    resData = uif.sendMessage((MessageDetailReqBean) bean);
                    break;

                case 135:
                    resData = uif.mySelfDY(bean);
                    break;

                case 136:
                    resData = uif.manHotListNew(bean);
                    break;

                case 137:
                    resData = uif.manWealth(bean);
                    break;

                case 138:
                    resData = uif.manDaiYan(bean);
                    break;

                case 139:
                    resData = uif.buyNormalGift((BuyNormalGiftReqBean) bean);
                    break;

                case 140:
                    resData = uif.buyBlackCityGift((BuyBlackCityGiftReqBean) bean);
                    break;

                case 141:
                    resData = uif.getOtherHomePage((VipHomePageReqBean) bean);
                    break;

                // Codes 142 to 145, 148, 153, 156 and 164 all cast to TwoPersonReqIdBean, so a
                // bean of that class can reach any of these actions depending only on its code.
                case 142:
                    resData = uif.getAddAttention((TwoPersonReqIdBean) bean);
                    break;

                case 143:
                    resData = uif.getDelAttention((TwoPersonReqIdBean) bean);
                    break;

                case 144:
                    resData = uif.getAddFriend((TwoPersonReqIdBean) bean);
                    break;

                case 145:
                    resData = uif.getDelFriend((TwoPersonReqIdBean) bean);
                    break;

                case 146:
                    resData = uif.zanThisPicture((ClickZanReqBean) bean);
                    break;

                case 147:
                    resData = uif.getFangKeData(bean);
                    break;

                case 148:
                    resData = uif.getDelFangKe((TwoPersonReqIdBean) bean);
                    break;

                case 149:
                    resData = uif.searchAttentionMe(bean);
                    break;

                // This is the only case casting to WealthChooseDataSendBean. Its
                // MyAttentionResBean result has the same type as cases 132, 137, 147, 149 and 151.
                case 150:
                    resData = uif.manWealthSearchAttentionMe((WealthChooseDataSendBean) bean);
                    break;

                case 151:
                    resData = uif.getMyFriendData(bean);
                    break;

                case 152:
                    resData = uif.sellGiftToBlackCity((SellGiftReqBean) bean);
                    break;

                case 153:
                    resData = uif.requestAddFriend((TwoPersonReqIdBean) bean);
                    break;

                case 154:
                    resData = uif.reqHowmuchAddFriend((SendNumberReqBean) bean);
                    break;

                case 155:
                    resData = uif.reqDeleteSelfPic((DeletePicReqBean) bean);
                    break;

                case 156:
                    resData = uif.reqReportUser((TwoPersonReqIdBean) bean);
                    break;

                case 157:
                    resData = uif.reqSendGiftToOther((SendGiftListReqBean) bean);
                    break;

                case 158:
                    resData = uif.reqFindBackPwd((FindBackReqBean) bean);
                    break;

                case 159:
                    resData = uif.reqSearchStar((SearchStarReqBean) bean);
                    break;

                case 160:
                    resData = uif.sendNewPwdToServer((NewPwdReqBean) bean);
                    break;

                case 161:
                    resData = uif.searchShowADV(bean);
                    break;

                case 162:
                    resData = uif.changeNearbySprint((ChangeNearbySprint) bean);
                    break;

                case 163:
                    resData = uif.detailADVdata((ShowDetailAdvReqBean) bean);
                    break;

                case 164:
                    resData = uif.delTwoHistoryMsg((TwoPersonReqIdBean) bean);
                    break;

                // Like 166 and 167, this code is reached only by its exact number, with no range
                // or fallback.
                case 165:
                    resData = uif.selfChangeOver((SendNewMsgReqBean) bean);
                    break;

                case 166:
                    resData = uif.searchYNmsg(bean);
                    break;

                // Code 167 ends the consecutive run; codes 168 to 198 have no case and fall into
                // the unchanged-resData path.
                case 167:
                    resData = uif.exitWays(bean);
                    break;

                // Codes 199 and 200 sit apart from the 100 to 167 run and, like 105 and 114, take
                // a plain RequestBean.
                case 199:
                    resData = uif.getFindAdv(bean);
                    break;

                case 200:
                    resData = uif.getFindStarImage(bean);
                    break;
            }

            // Returning inside the try means the code after the catch runs only when an exception
            // was thrown.
            return resData;
        } catch (Exception e) {

            e.printStackTrace();
            // Clearing the cache makes this call return null, which AsyncTaskUtil reports as a
            // failure with no response. It also stops a later unknown code from returning a
            // response from before the error.
            resData = null;
        }

        // Reached only through the catch, so the value here is always null.
        return resData;
    }


}
