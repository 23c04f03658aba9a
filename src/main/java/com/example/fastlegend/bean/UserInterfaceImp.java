/*
 * Sends each typed request to a remote action and turns the text reply into a typed result bean.
 * Callers get the one shared object from getInstance and call a request method with a request
 * bean. That method reads the bean's business code, serializes the bean with JsonUtils and passes
 * the JSON, the code and a fixed action name to HttpRequestUtil.getResultJson. Most methods then
 * log the raw reply with android.util.Log before mapping it to a result. The lazily created
 * instance is the only state; request methods keep nothing between calls, so they can be called in
 * any order.
 */
package com.example.fastlegend.bean;

import android.util.Log;

import com.example.fastlegend.base.RequestBean;
import com.example.fastlegend.base.ResponseBean;
import com.example.fastlegend.base.TagListResBean;
import com.example.fastlegend.interfaces.UserInterface;
import com.example.fastlegend.util.HttpRequestUtil;
import com.example.fastlegend.util.JsonUtils;

/**
 * Single shared client for every user-facing request. Each method below has the same contract: it
 * serializes the request bean to JSON and sends it with the request's business code under a fixed
 * action name. A null request, or a null or empty reply, returns null. The reply text
 * "networkError" yields a fresh bean marked unsuccessful with isNetWorkError set. Any other reply
 * is parsed into the method's result type.
 */
public class UserInterfaceImp implements UserInterface {

    /**
     * The only field in the class, and null until getInstance first runs. The request methods read
     * and write no fields, so sharing this one object carries no data from one call to the next.
     */
    private static UserInterfaceImp userInterfaceImp = null;
    public static UserInterfaceImp getInstance(){
        // This outer check lets every call after the first return without taking the lock.
        if(userInterfaceImp==null){
            // Locking on the class object makes threads that all saw null at the same moment take
            // turns creating the instance.
            synchronized (UserInterfaceImp.class){
                // The second check is what keeps creation to one object. A thread that waited on
                // the lock while another thread created the instance finds the field already set
                // and does not replace it. Without it, each waiting thread would build its own
                // instance in turn.
                if(userInterfaceImp==null){
                    userInterfaceImp = new UserInterfaceImp();
                }
            }
        }
        // After the first creation, every caller gets the same object back.
        return userInterfaceImp;
    }
    /**
     * Uses action "doStartAdvertismentApp" and result type FirstADResBean. It lays out in full the
     * steps that every later request method repeats with its own action, result type and log tag.
     */
    @Override
    public FirstADResBean getADpic(FirstADReqBean request) {
        // Starting from null is how the null outcomes arise. A null request skips the outer block,
        // and a null or empty reply skips the inner block, so both fall through to the return with
        // this value unchanged.
        FirstADResBean result = null;
        if(request != null){
            // The business code is read before serialization and passed to getResultJson as its
            // own argument. It travels there in addition to whatever fields toJson writes into the
            // body.
            int code = request.getBusinessCode();
            // The whole request bean becomes the JSON body, so any field the bean holds is sent.
            String requestJson = JsonUtils.toJson(request);
            // The reply comes back as the return value, so this method waits for getResultJson to
            // finish before it goes on. Only the third argument differs between most methods, and
            // it picks the server action.
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"doStartAdvertismentApp");
            // String.valueOf turns a null reply into the text "null". Logging therefore cannot
            // throw before the null test below.
            Log.i("getADpic", String.valueOf(resultJson));
            // Both tests are needed. "".equals(null) is false, so the empty test alone would let a
            // null reply through. Example: a null reply fails the first test, and an empty one
            // fails the second, and either leaves result null.
            if(resultJson != null && !"".equals(resultJson)){

                // The sentinel is tested before parsing, so the bare word never reaches fromJson.
                // It is not a JSON object.
                if("networkError".equals(resultJson)){
                    // With nothing to parse, a bean is built by hand. Setting success false and
                    // isNetWorkError true marks a transport failure apart from a parsed reply,
                    // whose flags come from the JSON itself.
                    result = new FirstADResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    // Any other non-empty reply is parsed as FirstADResBean. JsonUtils decides
                    // what happens with text that does not match that type.
                    result = JsonUtils.fromJson(resultJson, FirstADResBean.class);
                }

            }
        }
        return result;
    }

    /**
     * Uses action "loginApp" and returns LoginResBean. Apart from the action, the result type and
     * the log tag "login", the steps match getADpic.
     */
    @Override
    public LoginResBean login(LoginReqBean request) {
        LoginResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"loginApp");
            Log.i("login", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
               // Same sentinel branch as in getADpic. Only this branch sets isNetWorkError, and
               // the flag is written directly as a field while success goes through its setter.
               if("networkError".equals(resultJson)){
                  result = new LoginResBean();
                  result.setSuccess(false);
                  result.isNetWorkError = true;
               }else {
                   result = JsonUtils.fromJson(resultJson, LoginResBean.class);
               }

            }
        }
        return result;
    }

    /**
     * Uses action "registerApp" and returns RegisterResBean. The reply is logged under the tag
     * "Register".
     */
    @Override
    public RegisterResBean register(RegisterReqBean request) {
        RegisterResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"registerApp");
            Log.i("Register", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new RegisterResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, RegisterResBean.class);
                }

            }

        }
        return result;
    }

    /**
     * Uses action "findAllTagApp" and returns TagListResBean from the base package. LabelReqBean
     * is also taken by upLoadLabel, so one bean can drive either action. Only the action string
     * chooses between them.
     */
    @Override
    public TagListResBean Reqlabel(LabelReqBean request) {
        TagListResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            // Unlike most methods here, there is no Log call, so a null or empty reply from this
            // action leaves no trace in this class.
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findAllTagApp");
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new TagListResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, TagListResBean.class);
                }
            }

        }
        return result;
    }

    /**
     * Uses action "getTagRegionalApp" with the same LabelReqBean type as Reqlabel. It returns a
     * plain ResponseBean, so callers see only the fields common to every reply, such as the
     * success flag.
     */
    @Override
    public ResponseBean upLoadLabel(LabelReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"getTagRegionalApp");
            Log.i("---upLoadLable", String.valueOf(resultJson));

            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes the base RequestBean rather than a dedicated request type and uses action "findPage".
     * The result is parsed as FindPageBean.
     */
    @Override
    public FindPageBean getGvInfomation(RequestBean request) {
        FindPageBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findPage");
            Log.i("---请求发现页的gridview", String.valueOf(resultJson));

            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new FindPageBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, FindPageBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes FindStartReqBean and uses action "photoHomePage". The result is
     * PhotoAndActivityPageResBean, and the reply is logged under the same tag as getGvInfomation.
     */
    @Override
    public PhotoAndActivityPageResBean getOtherData(FindStartReqBean request) {
        PhotoAndActivityPageResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"photoHomePage");
            Log.i("---请求发现页的gridview", String.valueOf(resultJson));

            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new PhotoAndActivityPageResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, PhotoAndActivityPageResBean.class);
                }

            }

        }
        return result;
    }

    /**
     * Uses action "findMyGiftPage" and returns SelfAllGiftResBean. getBlackCityGift returns the
     * same type.
     */
    @Override
    public SelfAllGiftResBean getSelfAllGift(RequestBean request) {
        SelfAllGiftResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findMyGiftPage");
            Log.i("---所有的礼物---", String.valueOf(resultJson));

            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new SelfAllGiftResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, SelfAllGiftResBean.class);
                }
            }

        }
        return result;
    }

    /**
     * Takes HotAndNewGiftReqBean and uses action "findBlackmarket". Because it returns
     * SelfAllGiftResBean like getSelfAllGift, code that handles that type can take either reply.
     */
    @Override
    public SelfAllGiftResBean getBlackCityGift(HotAndNewGiftReqBean request) {
        SelfAllGiftResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findBlackmarket");
            Log.i("---所有的礼物---", String.valueOf(resultJson));

            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new SelfAllGiftResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, SelfAllGiftResBean.class);
                }
            }

        }
        return result;
    }

    /**
     * Uses action "findMyPage" with a base RequestBean and parses the reply as SelfDataResBean.
     */
    @Override
    public SelfDataResBean getFragmentMyself(RequestBean request) {
        SelfDataResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findMyPage");
            Log.i("---自己的fragment页---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new SelfDataResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, SelfDataResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * The only method that picks its action from the request. The business code decides between
     * two actions, and both replies are parsed as MyHomePageResBean.
     */
    @Override
    public MyHomePageResBean getSelfHomePage(VipHomePageReqBean request) {
        MyHomePageResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            // Declared without a value, because both branches of the following if assign it before
            // its first use.
            String resultJson;
            // Example: a bean whose business code is 110 is sent to "findMyHomePage". A code of
            // 111, or any other value, goes to "leaguerHomePage", which is the action
            // getOtherHomePage always uses.
            if(code==110){
                resultJson = HttpRequestUtil.getResultJson(requestJson, code, "findMyHomePage");
            }else {
                resultJson = HttpRequestUtil.getResultJson(requestJson,code,"leaguerHomePage");
            }
            Log.i("---个人中心的数据---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new MyHomePageResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, MyHomePageResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes MessageCheckedReqBean and uses action "getIdentifyingCodeApp". The result is
     * MessageCheckedResBean.
     */
    @Override
    public MessageCheckedResBean getMessageChecked(MessageCheckedReqBean request) {
        MessageCheckedResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"getIdentifyingCodeApp");
            Log.i("---个人主页---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new MessageCheckedResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, MessageCheckedResBean.class);
                }
            }
        }
        return result;
    }


    /**
     * Takes SendPictureToIntnetReqBean and uses action "findReleasePhotoPage". It returns only a
     * ResponseBean, so any data beyond the common fields in the reply is not kept.
     */
    @Override
    public ResponseBean sendPicToIntnet(SendPictureToIntnetReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findReleasePhotoPage");
            Log.i("---发布心情---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "nearbyPage" and returns NearbyPersonResBean. sendChooseData and reqSearchStar
     * also return that type, so one list handler can take all three replies.
     */
    @Override
    public NearbyPersonResBean getNearbyPerson(NearbyPersonReqBean request) {
        NearbyPersonResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"nearbyPage");
            Log.i("---附近的人---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new NearbyPersonResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, NearbyPersonResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "nearbyFilterPage" with a base RequestBean and parses ChooseDataResBean.
     */
    @Override
    public ChooseDataResBean getChosseData(RequestBean request) {
        ChooseDataResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"nearbyFilterPage");
            Log.i("---筛选---", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ChooseDataResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, ChooseDataResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes ChangePwdReqBean and uses action "editPassPage". The result is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean changePwd(ChangePwdReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"editPassPage");
            Log.i("--修改密码--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes ChooseDataSendBean and uses action "nearbyFilter". The reply is parsed as
     * NearbyPersonResBean, the same type as getNearbyPerson, not as ChooseDataResBean.
     */
    @Override
    public NearbyPersonResBean sendChooseData(ChooseDataSendBean request) {
        NearbyPersonResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"nearbyFilter");
            Log.i("--筛选完成之后的数据--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new NearbyPersonResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, NearbyPersonResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SendQuestionReqBean and uses action "questionPage". It returns only the common
     * ResponseBean fields.
     */
    @Override
    public ResponseBean sendQuestion(SendQuestionReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"questionPage");
            Log.i("--问题反馈--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findUserRank" with a base RequestBean and parses UserRankingResBean.
     */
    @Override
    public UserRankingResBean reqRankData(RequestBean request) {
        UserRankingResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findUserRank");
            Log.i("--排名的数据--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new UserRankingResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else {
                    result = JsonUtils.fromJson(resultJson, UserRankingResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "representPage" and returns ShowPageResBean.
     */
    @Override
    public ShowPageResBean showPageData(RequestBean request) {
        ShowPageResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"representPage");
            Log.i("-- 代言页的数据--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ShowPageResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, ShowPageResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes DYDetailReqBean and uses action "activityPage". The reply is parsed as DYDetailResBean
     * and logged under the same tag as showPageData.
     */
    @Override
    public DYDetailResBean detailDYData(DYDetailReqBean request) {
        DYDetailResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"activityPage");
            Log.i("-- 代言页的数据--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new DYDetailResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, DYDetailResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes MostBeautifulReqBean and uses action "findSpokesmanPage". The result is
     * MostBeautifulResBean.
     */
    @Override
    public MostBeautifulResBean searchMostBeautiful(MostBeautifulReqBean request) {
        MostBeautifulResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findSpokesmanPage");
            Log.i("-- 最美代言人--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new MostBeautifulResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, MostBeautifulResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "inboxPage" with a base RequestBean and parses MessageBoxResBean.
     */
    @Override
    public MessageBoxResBean getSelfMsgBox(RequestBean request) {
        MessageBoxResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"inboxPage");
            Log.i("-- 收件箱--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new MessageBoxResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, MessageBoxResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes GiftManagerReqBean and uses action "findGiftManage". Its result type,
     * GiftManagePageBean, also exposes setSuccess and isNetWorkError, which the sentinel branch
     * depends on.
     */
    @Override
    public GiftManagePageBean getSelling(GiftManagerReqBean request) {
        GiftManagePageBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"findGiftManage");
            Log.i("-- 代售中的礼品--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new GiftManagePageBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, GiftManagePageBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "rechargePage" and returns RechargeDataResBean.
     */
    @Override
    public RechargeDataResBean reqRechargeHowmuch(RequestBean request) {
        RechargeDataResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"rechargePage");
            Log.i("-- 代言页的数据--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new RechargeDataResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, RechargeDataResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes EnsureGetMoneyReqBean and uses action "withdrawDeposit". Only the common ResponseBean
     * fields come back.
     */
    @Override
    public ResponseBean reqGetMoney(EnsureGetMoneyReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"withdrawDeposit");
            Log.i("--申请提现--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "propertyPage" with a base RequestBean and parses MoneyManagerResBean.
     */
    @Override
    public MoneyManagerResBean moneyManagerData(RequestBean request) {
        MoneyManagerResBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"propertyPage");
            Log.i("--财产管理--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new MoneyManagerResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, MoneyManagerResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes OpenAndCloseMsgRemindReqBean and uses action "mesRemind". The reply is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean openAndClosePush(OpenAndCloseMsgRemindReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"mesRemind");
            Log.i("--打开关闭推送--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes OpenAndCloseLocationReqBean and uses action "editStatus". Like openAndClosePush, it
     * returns only the common ResponseBean fields.
     */
    @Override
    public ResponseBean openAndCloseLocation(OpenAndCloseLocationReqBean request) {
        ResponseBean result = null;
        if(request != null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson = HttpRequestUtil.getResultJson(requestJson,code,"editStatus");
            Log.i("--打开关闭位置--", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)){
                if("networkError".equals(resultJson)){
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                }else{
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes AlipayReqBean and uses action "doZFBPay", returning AlipayResBean.
     * AlipayNotificationResult takes the same request type and sends it to "doRecord". This method
     * does not call that one, so any sequence between them is up to the caller.
     */
    @Override
    public AlipayResBean AlipayResult(AlipayReqBean request) {
        AlipayResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            // The reply is held in resultJoson here. The checks below read it exactly as
            // resultJson is read in the other methods.
            String resultJoson=HttpRequestUtil.getResultJson(requestJson,code,"doZFBPay");
            Log.i("支付宝订单", String.valueOf(resultJoson));
            if(resultJoson != null && !"".equals(resultJoson)) {
                if ("networkError".equals(resultJoson)) {
                    result = new AlipayResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJoson, AlipayResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes WXPayReqBean and uses action "doWXPay". The result is parsed as WeChatResBean.
     */
    @Override
    public WeChatResBean WXPay(WXPayReqBean request) {
        WeChatResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJoson=HttpRequestUtil.getResultJson(requestJson,code,"doWXPay");
            Log.i("wx_pay", String.valueOf(resultJoson));
            if(resultJoson != null && !"".equals(resultJoson)) {
                if ("networkError".equals(resultJoson)) {
                    result = new WeChatResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJoson, WeChatResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes the same AlipayReqBean type as AlipayResult but uses action "doRecord". It returns
     * only a ResponseBean.
     */
    @Override
    public ResponseBean AlipayNotificationResult(AlipayReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJoson=HttpRequestUtil.getResultJson(requestJson,code,"doRecord");
            Log.i("支付宝--最终结果", String.valueOf(resultJoson));
            if(resultJoson != null && !"".equals(resultJoson)) {
                if ("networkError".equals(resultJoson)) {
                    result = new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJoson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * 我关注的
     * @param request
     * @return
     */
    @Override
    public MyAttentionResBean myAttention(RequestBean request) {
        // Uses action "myFollowPage" and returns MyAttentionResBean. Six methods in this class
        // return that type: this one, manWealth, getFangKeData, searchAttentionMe,
        // manWealthSearchAttentionMe and getMyFriendData.
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"myFollowPage");
            Log.i("我关注的", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result = new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    @Override
    public MessageDetailResBean messageDetail(MessageDetailReqBean request) {
        // Takes MessageDetailReqBean and uses action "findInbox". sendMessage takes the same
        // request type but sends it to "sendInbox".
        MessageDetailResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findInbox");
            Log.i("收件箱--具体消息", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MessageDetailResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MessageDetailResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "sendInbox" with a MessageDetailReqBean. Unlike messageDetail, it reduces the
     * reply to a ResponseBean.
     */
    @Override
    public ResponseBean sendMessage(MessageDetailReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"sendInbox");
            Log.i("发送消息", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    @Override
    public MyEndorsementResBean mySelfDY(RequestBean request) {
        // Uses action "myRepresentPage" with a base RequestBean and parses MyEndorsementResBean.
        MyEndorsementResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"myRepresentPage");
            Log.i("我的代言", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyEndorsementResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyEndorsementResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * 男版
     * @param request
     * @return
     */
    @Override
    public NewPageResBean manHotListNew(RequestBean request) {
        // Uses action "findSignUpHotNewPage" and parses NewPageResBean.
        NewPageResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findSignUpHotNewPage");
            Log.i("男版热榜最新", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new NewPageResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, NewPageResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findWealthPage" and parses MyAttentionResBean. That result type is shared with
     * myAttention and the other list calls.
     */
    @Override
    public MyAttentionResBean manWealth(RequestBean request) {
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findWealthPage");
            Log.i("男版财富", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findPopularityPage" and returns DaiYanResBean.
     */
    @Override
    public DaiYanResBean manDaiYan(RequestBean request) {
        DaiYanResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findPopularityPage");
            Log.i("男版代言人", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new DaiYanResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, DaiYanResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes BuyNormalGiftReqBean and uses action "buyOfficialGift". Only the common ResponseBean
     * fields are returned.
     */
    @Override
    public ResponseBean buyNormalGift(BuyNormalGiftReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"buyOfficialGift");
            Log.i("购买官方礼品", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes BuyBlackCityGiftReqBean and uses action "blackmarketBuy". The result is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean buyBlackCityGift(BuyBlackCityGiftReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"blackmarketBuy");
            Log.i("购买黑市礼品", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Always uses action "leaguerHomePage", whatever the business code. getSelfHomePage reaches
     * the same action only when the code is not 110, and both return MyHomePageResBean.
     */
    @Override
    public MyHomePageResBean getOtherHomePage(VipHomePageReqBean request) {
        MyHomePageResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"leaguerHomePage");
            Log.i("其他人的主页", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyHomePageResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyHomePageResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes TwoPersonReqIdBean and uses action "doFollowAdd". That request type is shared by eight
     * methods here, and the action string alone tells them apart.
     */
    @Override
    public ResponseBean getAddAttention(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doFollowAdd");
            Log.i("加关注", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doFollowDel" and returns a ResponseBean.
     */
    @Override
    public ResponseBean getDelAttention(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doFollowDel");
            Log.i("取消关注", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doFriendAdd". requestAddFriend sends the same bean type to
     * "doApplyFriendAdd", so choosing between them is only a matter of which method is called.
     */
    @Override
    public ResponseBean getAddFriend(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doFriendAdd");
            Log.i("加好友", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doFriendDel" and returns a ResponseBean.
     */
    @Override
    public ResponseBean getDelFriend(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doFriendDel");
            Log.i("删除好友", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes ClickZanReqBean and uses action "doPraise". Only the common ResponseBean fields come
     * back.
     */
    @Override
    public ResponseBean zanThisPicture(ClickZanReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doPraise");
            Log.i("点赞", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "visitorPage" with a base RequestBean and parses MyAttentionResBean.
     */
    @Override
    public MyAttentionResBean getFangKeData(RequestBean request) {
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"visitorPage");
            Log.i("查询访客", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "visitorDel" and returns a ResponseBean.
     */
    @Override
    public ResponseBean getDelFangKe(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"visitorDel");
            Log.i("删除访客", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "followMyPage" and parses MyAttentionResBean, like myAttention.
     */
    @Override
    public MyAttentionResBean searchAttentionMe(RequestBean request) {
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"followMyPage");
            Log.i("关注我的人", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes WealthChooseDataSendBean and uses action "findHotWealthPage". The reply is parsed as
     * MyAttentionResBean, the same type manWealth returns.
     */
    @Override
    public MyAttentionResBean manWealthSearchAttentionMe(WealthChooseDataSendBean request) {
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findHotWealthPage");
            Log.i("男版财富的筛选结果", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "myFriendPage" with a base RequestBean and parses MyAttentionResBean.
     */
    @Override
    public MyAttentionResBean getMyFriendData(RequestBean request) {
        MyAttentionResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"myFriendPage");
            Log.i("查询我的好友", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new MyAttentionResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, MyAttentionResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SellGiftReqBean and uses action "blackmarketAgent". The result is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean sellGiftToBlackCity(SellGiftReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"blackmarketAgent");
            Log.i("售卖礼品到黑市去", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doApplyFriendAdd" rather than "doFriendAdd" and returns a
     * ResponseBean.
     */
    @Override
    public ResponseBean requestAddFriend(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doApplyFriendAdd");
            Log.i("申请加好友", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SendNumberReqBean and uses action "doLimitLevel". Only the common ResponseBean fields
     * are returned.
     */
    @Override
    public ResponseBean reqHowmuchAddFriend(SendNumberReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doLimitLevel");
            Log.i("几分+好友", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes DeletePicReqBean and uses action "doDelSignUp". It returns a ResponseBean.
     */
    @Override
    public ResponseBean reqDeleteSelfPic(DeletePicReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doDelSignUp");
            Log.i("删除心情", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doReport" and returns a ResponseBean.
     */
    @Override
    public ResponseBean reqReportUser(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doReport");
            Log.i("举报用户", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SendGiftListReqBean and uses action "sendGiftPage". The reply is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean reqSendGiftToOther(SendGiftListReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"sendGiftPage");
            Log.i("送出礼品", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes FindBackReqBean and uses action "findUserToPass". The reply is parsed as
     * SearchStarResBean, even though reqSearchStar returns NearbyPersonResBean.
     */
    @Override
    public SearchStarResBean reqFindBackPwd(FindBackReqBean request) {
        SearchStarResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findUserToPass");
            Log.i("密码找回", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new SearchStarResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, SearchStarResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SearchStarReqBean and uses action "findUserByStar". The result is parsed as
     * NearbyPersonResBean, shared with getNearbyPerson and sendChooseData.
     */
    @Override
    public NearbyPersonResBean reqSearchStar(SearchStarReqBean request) {
        NearbyPersonResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findUserByStar");
            Log.i("星代码搜索", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new NearbyPersonResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, NearbyPersonResBean.class);
                }
            }
        }
        return result;
    }

    /*********************************密码找回--发送新密码***********************************/
    @Override
    public ResponseBean sendNewPwdToServer(NewPwdReqBean request) {
        // Takes NewPwdReqBean and uses action "updateUserToPass". It logs under the same tag as
        // reqFindBackPwd, so lines from the two calls are told apart only by their content.
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"updateUserToPass");
            Log.i("密码找回", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findRepresentAdv" and parses SearchShowADVResBean. There is no Log call, so
     * replies from this action are not written to the log here.
     */
    @Override
    public SearchShowADVResBean searchShowADV(RequestBean request) {
        SearchShowADVResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findRepresentAdv");

            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new SearchShowADVResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, SearchShowADVResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes a request of type ChangeNearbySprint and uses action "editUserDescription". It returns
     * only a ResponseBean.
     */
    @Override
    public ResponseBean changeNearbySprint(ChangeNearbySprint request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"editUserDescription");
            Log.i("查询自己的账户信息", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes ShowDetailAdvReqBean and uses action "findActivityAdv". The result is
     * AllDetailAdvResBean, and the reply is not logged.
     */
    @Override
    public AllDetailAdvResBean detailADVdata(ShowDetailAdvReqBean request) {
        AllDetailAdvResBean result = null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findActivityAdv");
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new AllDetailAdvResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, AllDetailAdvResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Sends a TwoPersonReqIdBean to "doDeleteInbox" and returns a ResponseBean.
     */
    @Override
    public ResponseBean delTwoHistoryMsg(TwoPersonReqIdBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"doDeleteInbox");
            Log.i("删除两个人的聊天信息", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Takes SendNewMsgReqBean and uses action "updateUser". The reply is reduced to a
     * ResponseBean.
     */
    @Override
    public ResponseBean selfChangeOver(SendNewMsgReqBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"updateUser");
            Log.i("我的页面修改", String.valueOf(resultJson));
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findNotReadInbox" and returns a plain ResponseBean without logging. Any result
     * must be read from the common response fields.
     */
    @Override
    public ResponseBean searchYNmsg(RequestBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findNotReadInbox");
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "loginOut" and returns a ResponseBean without logging. A null request or a null
     * or empty reply returns null, just as in every other request method here.
     */
    @Override
    public ResponseBean exitWays(RequestBean request) {
        ResponseBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"loginOut");
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new ResponseBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, ResponseBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findAdvPage" and parses SearchFindADVResBean, with no logging.
     */
    @Override
    public SearchFindADVResBean getFindAdv(RequestBean request) {
        SearchFindADVResBean result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findAdvPage");
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new SearchFindADVResBean();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, SearchFindADVResBean.class);
                }
            }
        }
        return result;
    }

    /**
     * Uses action "findStarSearch" and parses SearchStarImage. That type also has setSuccess and
     * isNetWorkError, which the sentinel branch below uses, and this call is not logged either.
     */
    @Override
    public SearchStarImage getFindStarImage(RequestBean request) {
        SearchStarImage result=null;
        if(request!=null){
            int code = request.getBusinessCode();
            String requestJson = JsonUtils.toJson(request);
            String resultJson=HttpRequestUtil.getResultJson(requestJson,code,"findStarSearch");
            if(resultJson != null && !"".equals(resultJson)) {
                if ("networkError".equals(resultJson)) {
                    result= new SearchStarImage();
                    result.setSuccess(false);
                    result.isNetWorkError = true;
                } else {
                    result = JsonUtils.fromJson(resultJson, SearchStarImage.class);
                }
            }
        }
        return result;
    }

}
