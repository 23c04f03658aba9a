/*
 * Declares the client's server operations, one method per request type, each taking a request bean
 * and returning a response bean. Every response type is assignable to ResponseBean, since
 * BusinessHandler stores each result in a ResponseBean field. BusinessHandler.getInterfaceData
 * picks the method by the bean's business code and casts the bean to that method's parameter type.
 * Each of the seventy methods here is reached from its own case, and its result travels back
 * through AsyncTaskUtil's task to ICallBack.updateUI. The implementation comes from
 * UserInterfaceImp.getInstance(), and calls run on the AsyncTask background thread rather than the
 * UI thread.
 */
package com.example.fastlegend.interfaces;

import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.base.TagListResBean;
import com.example.fastlegend.bean.AlipayReqBean;
import com.example.fastlegend.bean.AlipayResBean;
import com.example.fastlegend.bean.AllDetailAdvResBean;
import com.example.fastlegend.bean.BuyBlackCityGiftReqBean;
import com.example.fastlegend.bean.BuyNormalGiftReqBean;
import com.example.fastlegend.bean.ChangeNearbySprint;
import com.example.fastlegend.bean.ChangePwdReqBean;
import com.example.fastlegend.bean.ChooseDataResBean;
import com.example.fastlegend.bean.ChooseDataSendBean;
import com.example.fastlegend.bean.ClickZanReqBean;
import com.example.fastlegend.bean.DYDetailReqBean;
import com.example.fastlegend.bean.DYDetailResBean;
import com.example.fastlegend.bean.DaiYanResBean;
import com.example.fastlegend.bean.DeletePicReqBean;
import com.example.fastlegend.bean.EnsureGetMoneyReqBean;
import com.example.fastlegend.bean.FindBackReqBean;
import com.example.fastlegend.bean.FindPageBean;
import com.example.fastlegend.bean.FindStartReqBean;
import com.example.fastlegend.bean.FirstADReqBean;
import com.example.fastlegend.bean.FirstADResBean;
import com.example.fastlegend.bean.GiftManagePageBean;
import com.example.fastlegend.bean.GiftManagerReqBean;
import com.example.fastlegend.bean.HotAndNewGiftReqBean;
import com.example.fastlegend.bean.LabelReqBean;
import com.example.fastlegend.bean.LoginReqBean;
import com.example.fastlegend.bean.LoginResBean;
import com.example.fastlegend.bean.MessageBoxResBean;
import com.example.fastlegend.bean.MessageCheckedReqBean;
import com.example.fastlegend.bean.MessageCheckedResBean;
import com.example.fastlegend.bean.MessageDetailReqBean;
import com.example.fastlegend.bean.MessageDetailResBean;
import com.example.fastlegend.bean.MoneyManagerResBean;
import com.example.fastlegend.bean.MostBeautifulReqBean;
import com.example.fastlegend.bean.MostBeautifulResBean;
import com.example.fastlegend.bean.MyAttentionResBean;
import com.example.fastlegend.bean.MyEndorsementResBean;
import com.example.fastlegend.bean.MyHomePageResBean;
import com.example.fastlegend.bean.NearbyPersonReqBean;
import com.example.fastlegend.bean.NearbyPersonResBean;
import com.example.fastlegend.bean.NewPageResBean;
import com.example.fastlegend.bean.NewPwdReqBean;
import com.example.fastlegend.bean.OpenAndCloseLocationReqBean;
import com.example.fastlegend.bean.OpenAndCloseMsgRemindReqBean;
import com.example.fastlegend.bean.PhotoAndActivityPageResBean;
import com.example.fastlegend.bean.RechargeDataResBean;
import com.example.fastlegend.bean.RegisterReqBean;
import com.example.fastlegend.bean.RegisterResBean;
import com.example.fastlegend.bean.SearchFindADVResBean;
import com.example.fastlegend.bean.SearchShowADVResBean;
import com.example.fastlegend.bean.SearchStarImage;
import com.example.fastlegend.bean.SearchStarReqBean;
import com.example.fastlegend.bean.SearchStarResBean;
import com.example.fastlegend.bean.SelfAllGiftResBean;
import com.example.fastlegend.bean.SelfDataResBean;
import com.example.fastlegend.bean.SellGiftReqBean;
import com.example.fastlegend.bean.SendGiftListReqBean;
import com.example.fastlegend.bean.SendNewMsgReqBean;
import com.example.fastlegend.bean.SendNumberReqBean;
import com.example.fastlegend.bean.SendPictureToIntnetReqBean;
import com.example.fastlegend.bean.SendQuestionReqBean;
import com.example.fastlegend.bean.ShowDetailAdvReqBean;
import com.example.fastlegend.bean.ShowPageResBean;
import com.example.fastlegend.bean.TwoPersonReqIdBean;
import com.example.fastlegend.bean.UserRankingResBean;
import com.example.fastlegend.bean.VipHomePageReqBean;
import com.example.fastlegend.bean.WXPayReqBean;
import com.example.fastlegend.bean.WeChatResBean;
import com.example.fastlegend.bean.WealthChooseDataSendBean;

/**
 * 本地逻辑层：通过本地业务层，将外部传过来的数据，编写为相应的报文。
 * 通过网络层传给服务器，服务器接收数据，处理数据后，再发回给本地业务层，将数据解析成实体类相关的数据，传回。
 */
public interface UserInterface {

    //进入App欢迎页面时，获取欢迎页显示的广告图片
    public FirstADResBean getADpic(FirstADReqBean firstADBean);

    //用户点击登录，向服务器请求密码账号验证。
    public LoginResBean login(LoginReqBean loginReqBean);

    /**
     * Business code 167, the last code in the 100 to 167 run. It takes a plain RequestBean with no
     * cast, so any RequestBean subclass carrying code 167 reaches it. It is declared to return the
     * base ResponseBean, so callers get only that type's fields.
     */
    public ResponseBean exitWays(RequestBean reqBean);

    //用户提交注册信息
    public RegisterResBean register(RegisterReqBean registerReqBean);

    //客户端请求主界面数据
    public ShowPageResBean showPageData(RequestBean requestionBaseBean);

    //客户端加载详情数据
    public DYDetailResBean detailDYData(DYDetailReqBean dyDetailReqBean);

    //客户端，在点击"我的"里面的头像，展示自己的各种资料
    public SelfDataResBean getFragmentMyself(RequestBean requestBaseBean);

    //客户端，在点击"我的"里面的头像，展示自己的各种信息资料
    public MyHomePageResBean getSelfHomePage(VipHomePageReqBean vipReqBean);

    //客户端修改密码
    public ResponseBean changePwd(ChangePwdReqBean changeBean);

    //客户端提交问题
    public ResponseBean sendQuestion(SendQuestionReqBean sendBean);

    //客户端上传图片至服务器
    //客户端加载相册后，上传自己的本地图册图片
    public ResponseBean sendPicToIntnet(SendPictureToIntnetReqBean sendBean);

    //客户端向服务器请求标签
    public TagListResBean Reqlabel(LabelReqBean labelBean);

    //客户端向服务器上传标签
    public ResponseBean upLoadLabel(LabelReqBean labelBean);

    //客户端获取筛选数据
    public ChooseDataResBean getChosseData(RequestBean reqBean);

    //客户端实现附近指定人群功能
    //根据用户性别，年龄区间，内容筛选进行搜索，实现该功能
    public NearbyPersonResBean sendChooseData(ChooseDataSendBean chooseBean);

    //客户端获取用户所有礼物
    public SelfAllGiftResBean getSelfAllGift(RequestBean selfAllGiftBaseBean);

    //客户端获取黑市礼物
    public SelfAllGiftResBean getBlackCityGift(HotAndNewGiftReqBean hotAndGiftReqBean);

    //客户端获取照片和活动页数据
    public PhotoAndActivityPageResBean getOtherData(FindStartReqBean findStarBean);

    //客户端获取发现页数据
    public FindPageBean getGvInfomation(RequestBean requestionBaseBean);

    //客户端准备进入聊天页面，向服务器加载聊天页面数据，返回BOX列表内容
    public MessageBoxResBean getSelfMsgBox(RequestBean requestBaseBean);

    //客户端点击信息进入到聊天页面，向服务器发送加载聊天页面数据。
    public MessageDetailResBean messageDetail(MessageDetailReqBean reqBean);

    //客户端查看指定人员的主页信息
    public MyHomePageResBean getOtherHomePage(VipHomePageReqBean reqBean);

    //客户端请求增加关注
    public ResponseBean getAddAttention(TwoPersonReqIdBean twoPersonBean);

    //客户端实现取消关注功能
    public ResponseBean getDelAttention(TwoPersonReqIdBean twoPersonBean);

    //客户端获取礼物管理中在售的礼物
    public GiftManagePageBean getSelling(GiftManagerReqBean maBean);

    //请求普通黑市功能： 购买普通礼物
    public ResponseBean buyNormalGift(BuyNormalGiftReqBean buyBean);

    //客户端实现超级黑市购买礼物功能
    public ResponseBean buyBlackCityGift(BuyBlackCityGiftReqBean buyBlackBean);

    /**
     * Business code 137, with a plain RequestBean. It returns MyAttentionResBean, the same type as
     * codes 132, 147, 149, 150 and 151, so a callback shared by these requests must tell the
     * results apart by the type argument of updateUI, not by the response class.
     */
    public MyAttentionResBean manWealth(RequestBean manBaseBean);

    //客户端请求排行榜数据
    public UserRankingResBean reqRankData(RequestBean reqRankBean);

    //客户端查询最美排行
    public MostBeautifulResBean searchMostBeautiful(MostBeautifulReqBean mostReqBean);

    //客户端请求我的好友数据
    public MyAttentionResBean getMyFriendData(RequestBean mfBean);

    //客户端请求显示我关注的人
    public MyAttentionResBean myAttention(RequestBean myAtBean);

    //客户端请求显示关注我的人
    public MyAttentionResBean searchAttentionMe(RequestBean myAMBean);

    /**
     * Business code 150. BusinessHandler casts the request to WealthChooseDataSendBean, so a bean
     * of another class with this code throws ClassCastException there. That exception is caught
     * and the caller gets a null, unsuccessful response.
     */
    public MyAttentionResBean manWealthSearchAttentionMe(WealthChooseDataSendBean chooseBean);

    //客户端添加好友
    public ResponseBean getAddFriend(TwoPersonReqIdBean userId_friendIdBean);

    //客户端删除好友
    public ResponseBean getDelFriend(TwoPersonReqIdBean userId_friendIdBean);

    //查看谁访问过我
    public MyAttentionResBean getFangKeData(RequestBean mfBean);

    //删除访客记录
    public ResponseBean getDelFangKe(TwoPersonReqIdBean twoPersonBean);

    /**
     * Business code 135, with a plain RequestBean and no cast; returns MyEndorsementResBean.
     */
    public MyEndorsementResBean mySelfDY(RequestBean reqBean);

    /**
     * Business code 136, with a plain RequestBean; returns NewPageResBean.
     */
    public NewPageResBean manHotListNew(RequestBean reqBean);

    /**
     * Business code 138, with a plain RequestBean; returns DaiYanResBean. Code 137 between it and
     * 136 belongs to manWealth.
     */
    public DaiYanResBean manDaiYan(RequestBean reqBean);

    /**
     * Business code 146; the bean is cast to ClickZanReqBean before the call.
     */
    public ResponseBean zanThisPicture(ClickZanReqBean reqBean);

    /**
     * Business code 124, with a plain RequestBean; returns RechargeDataResBean. Code 125 next to
     * it is reqGetMoney.
     */
    public RechargeDataResBean reqRechargeHowmuch(RequestBean reqBean);

    //客户端确认提现
    public ResponseBean reqGetMoney(EnsureGetMoneyReqBean reqBean);

    /**
     * Business code 126, with a plain RequestBean; returns MoneyManagerResBean.
     */
    public MoneyManagerResBean moneyManagerData(RequestBean reqBean);

    /**
     * Business code 127; the bean is cast to OpenAndCloseMsgRemindReqBean, and only the generic
     * ResponseBean comes back.
     */
    public ResponseBean openAndClosePush(OpenAndCloseMsgRemindReqBean reqBean);

    /**
     * Business code 128; the bean is cast to OpenAndCloseLocationReqBean.
     */
    public ResponseBean openAndCloseLocation(OpenAndCloseLocationReqBean reqBean);

    /**
     * Business code 129. It uses the same AlipayReqBean class as code 131, so only the code set on
     * the bean decides which of the two methods runs.
     */
    public AlipayResBean AlipayResult(AlipayReqBean reqBean);

    /**
     * Business code 130; the bean is cast to WXPayReqBean and a WeChatResBean is returned.
     */
    public WeChatResBean WXPay(WXPayReqBean reqBean);

    /**
     * Business code 131, with the same request class as AlipayResult (129), but it returns only
     * the base ResponseBean.
     */
    public ResponseBean AlipayNotificationResult(AlipayReqBean reqBean);

    /**
     * Business code 111; the bean is cast to MessageCheckedReqBean.
     */
    public MessageCheckedResBean getMessageChecked(MessageCheckedReqBean messageCheckedReqBean);

    //点击查看附近的人
    public NearbyPersonResBean getNearbyPerson(NearbyPersonReqBean nearBean);

    //发送聊天消息
    public ResponseBean sendMessage(MessageDetailReqBean reqBean);

    //删除两人之间的历史消息
    public ResponseBean delTwoHistoryMsg(TwoPersonReqIdBean twoPersonReqIdBean);

    //客户端获取广告详情页面数据
    public AllDetailAdvResBean detailADVdata(ShowDetailAdvReqBean showDetailAdvReqBean);

    //客户端查询展示页广告
    public SearchShowADVResBean searchShowADV(RequestBean reqBean);

    //客户端提交新密码
    public ResponseBean sendNewPwdToServer(NewPwdReqBean newPwdReqBean);

    //客户端找回密码
    public SearchStarResBean reqFindBackPwd(FindBackReqBean findBackReqBean);

    //客户端赠送礼物给其他用户
    public ResponseBean reqSendGiftToOther(SendGiftListReqBean sendGiftReqBean);

    //客户端举报用户
    public ResponseBean reqReportUser(TwoPersonReqIdBean twoPersonReqIdBean);

    //客户端将礼物卖到黑市
    public ResponseBean sellGiftToBlackCity(SellGiftReqBean sellBean);

    //实现点击加好友功能后，调用该接口，传入对方用户ID和自己用户ID，
    // 发起请求，申请发送添加好友
    public ResponseBean requestAddFriend(TwoPersonReqIdBean twoPersonReqIdBean);

    /**
     * Business code 154, using SendNumberReqBean. This differs from requestAddFriend (153), which
     * takes TwoPersonReqIdBean, so the two are not interchangeable.
     */
    public ResponseBean reqHowmuchAddFriend(SendNumberReqBean sendNumReqBean);

    //发起查找明星请求，返回相关明星数据
    public NearbyPersonResBean reqSearchStar(SearchStarReqBean searchStarBean);

    //客户端获取发现页广告图片
    public SearchFindADVResBean getFindAdv(RequestBean requestBean);

    //客户端删除自己相册中相应的图片
    public ResponseBean reqDeleteSelfPic(DeletePicReqBean delBean);

    //客户端获取明星图片
    public SearchStarImage getFindStarImage(RequestBean requestBean);

    //客户端修改附近相关配置
    public ResponseBean changeNearbySprint(ChangeNearbySprint changeNearbySprint);

    /**
     * Business code 165. Takes SendNewMsgReqBean.
     */
    public ResponseBean selfChangeOver(SendNewMsgReqBean sendNewMsgReqBean);

    //查看服务器是否有新的聊天消息回来 ，显示小红点
    public ResponseBean searchYNmsg(RequestBean reqBean);
}
