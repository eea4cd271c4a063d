/*
 * Holds string literals of two kinds: Chinese text naming share channels, banners, click sources,
 * pages and menu entries, and event identifiers written in English. Nothing is computed. Several
 * constants hold identical text, so code that compares by value treats them as one.
 */
package app.elrira.code;

public class StatisticsKeys {

    /**
     * 分享类型
     */
    public static final String wechat = "微信";//微信 QQ 手机号(游客分享)

    /**
     * Uses the Latin letters QQ rather than Chinese text, unlike the other share labels, so exact
     * matching must keep this spelling and case.
     */
    public static final String qq = "QQ";//微信 QQ 手机号(游客分享)

    public static final String phoneNumber = "手机号";//微信 QQ 手机号(游客分享)

    /**
     * These four share-source labels mean reading together, book recommendation, homework and the
     * Mine page.
     */
    public static final String readTogether = "一起读书";

    public static final String bookRecommend = "图书推荐";

    public static final String homework = "作业";

    public static final String mine = "我的";


    /**
     * banner类型
     */
    public static final String bannerHome = "banner";//首页

    /**
     * Holds the same text, banner, as bannerHome and bannerEvent, so a value check cannot tell
     * home banners from secondary-page banners.
     */
    public static final String bannerSecondary = "banner";//首页 banner_secondary   二级页面

    /**
     * 点击来源
     */
    public static final String classicMustListen = "经典必听";

    /**
     * Means home page reading quiz; it and the labels after it under the click-source heading are
     * plain Chinese text, not English event ids.
     */
    public static final String homeReadingQuiz = "首页读书闯关";

    public static final String dailyIdiom = "每日成语";

    public static final String miCityMap = "米城地图";

    public static final String goLook = "去看看";

    public static final String dailySentence = "每日一句";

    public static final String goodBookCompanion = "好书伴读";

    public static final String search = "搜索";

    /**
     * Bookshelf, new-book arrival and guided reading; these three labels name, in order, the path
     * given in the comment on addBookTableEvent.
     */
    public static final String bookShelf = "书架";
    public static final String newBookArrival = "新书驾到";
    public static final String guidedReading = "导读";

    public static final String audiobook = "有声书";

    /**
     * Equal to dailySentence, so swapping one constant for the other leaves the value unchanged.
     */
    public static final String dailySentenceTab = "每日一句";

    /**
     * Generic detail page label; bookDetailPage below reads book detail page, and the two strings
     * differ.
     */
    public static final String detailPage = "详情页";

    public static final String audioPlayPage = "音频播放页";

    /**
     * Its text is the prefix of detailWriteReview and detailRead, which join a page name and an
     * action with a hyphen.
     */
    public static final String bookDetailPage = "书籍详情页";

    public static final String bookReadingPage = "书籍阅读页";

    /**
     * New-user guide label, matching the page the completeUserGuideEvent comment places under
     * new-user tasks.
     */
    public static final String newUserGuide = "新用户引导";
    /**
     * keys 如下
     */

    /**
     * (书架-新书驾到-导读tab-添加往年学习桌)
     */
    public static final String addBookTableEvent = "addBookTable";

    /**
     * (电子书详情页-内容提供方)
     */
    public static final String searchBookDetailEvent = "searchBookDetail";

    /**
     * (书籍阅读页-结束阅读)
     */
    public static final String ebookEndReadEvent = "ebookEndRead";

    /**
     * (首页、发现页、搜索、勋章页)
     */
    public static final String bannerEvent = "banner";

    /**
     * 分享
     */
    public static final String shareEvent = "share";

    /**
     * pushMessage
     */
    public static final String pushMessageEvent = "pushMessage";

    /**
     * MessageRead
     */
    public static final String messageReadEvent = "MessageRead";

    /**
     * ReadPassChanel读书闯关
     */
    public static final String readPassChannelEvent = "ReadPassChanel";

    /**
     * 每日一句
     */
    public static final String everyDayWordEvent = "everyDayWord";

    /**
     * 领取优惠券 getCoupon
     */
    public static final String getCouponEvent = "getCoupon";

    /**
     * 作业模块 homeworkBtnClick(查看作业结果)
     */
    public static final String homeworkBtnClickEvent = "homeworkBtnClick";


    /**
     * 我的活动 myActivityListClick
     */
    public static final String myActivityListClickEvent = "myActivityListClick";

    /**
     * 退出活动 quitMyActivity
     */
    public static final String quitMyActivityEvent = "quitMyActivity";

    /**
     * 会员开通页曝光 MemberView
     */
    public static final String memberViewEvent = "MemberView";

    /**
     * 提交会员订单 submitMemberOrder
     */
    public static final String submitMemberOrderEvent = "submitMemberOrder";

    /**
     * 开通会员 openMember
     */
    public static final String openMemberEvent = "openMember";

    /**
     * 我的米币-米币充值 rechargeButtonClick
     */
    public static final String rechargeButtonClickEvent = "rechargeButtonClick";

    /**
     * Homework events begin here. Each start event has a complete counterpart except
     * startWholeBookHomework, and completeThemeHomework has no start event in this group.
     */
    public static final String startReadHomeworkEvent = "startReadHomework";//(点击开始阅读作业)

    public static final String startAccordanceHomeworkEvent = "startAccordanceHomework";//(点击开始对读作业)

    public static final String startTopicHomeworkEvent = "startTopicHomework";//(点击开始专题训练)

    public static final String completeThemeHomeworkEvent = "completeThemeHomework";//(完成主题作业)

    public static final String startWholeBookHomeworkEvent = "startWholeBookHomework";//(点击开始整本书作业训练)

    public static final String completeReadHomeworkEvent = "completeReadHomework";//(完成阅读作业)

    public static final String completeAccordanceHomeworkEvent = "completeAccordanceHomework";//(完成对读作业)

    public static final String completeTopicHomeworkEvent = "completeTopicHomework";//(完成专题训练)

    /**
     * Its value starts with a capital H, unlike its constant name and the other homework events,
     * so case-sensitive matching must keep that spelling.
     */
    public static final String homeworkRecordClickEvent = "HomeworkRecordClick";//(作业记录-点击完成率)


    /**
     * 书城
     * 书架
     */
    public static final String addToShelfDialog = "书籍阅读页加入书架弹窗";
    /**
     * Both audio-player labels end in the same text as audioPlayPage and add a prefix for guided
     * reading or for listening.
     */
    public static final String guidedAudioPlayPage = "导读音频播放页";
    public static final String listenAudioPlayPage = "听书音频播放页";

    //登录注册
    /**
     * input(输入)
     */
    public static final String inputEvent = "input";

    /**
     * 登录注册曝光   loginPageView
     */
    public static final String loginPageViewEvent = "loginPageView";
    /**
     * 完成注册信息填写  registerAuth
     */
    public static final String registerAuthEvent = "registerAuth";
    /**
     * 完成注册  registerComplete
     */
    public static final String registerCompleteEvent = "registerComplete";


    /**
     * 点击注册   clickSignUp
     */
    public static final String clickSignUpEvent = "clickSignUp";
    /**
     * 点击登录  clickLogin
     */
    public static final String clickLoginEvent = "clickLogin";
    /**
     * 登录  login
     */
    public static final String loginEvent = "login";

    /**
     * 4．首页
     * 首页tab点击 (tabClick)
     */
    public static final String tabClickEvent = "tabClick";

    /**
     * 5．搜索
     * 点击搜索进入搜索页面
     */
    public static final String searchDetailEvent = "searchDetail";

    /**
     * 6．返回搜索结果
     * 各按钮点击后
     */
    public static final String searchBookResultEvent = "searchBookResult";


    /**
     * 7．首页-首页各tab点击  homePageClick
     */
    public static final String homePageClickEvent = "homePageClick";

    /**
     * 8．书籍详情页
     * 进入书籍详情页
     */
    public static final String bookDetailEvent = "bookDetail";

    /**
     * 跟读按钮点击
     */
    public static final String playClickEvent = "playClick";
    /**
     * 跟读开启 (阅读与点读页曝光)
     */
    public static final String playEvent = "play";

    /**
     * writeBookComment
     */
    public static final String writeBookCommentEvent = "writeBookComment";

    /**
     * buyBook
     */
    public static final String buyBookEvent = "buyBook";

    /**
     * placeOrder
     */
    public static final String placeOrderEvent = "placeOrder";

    /**
     * bookMindMap
     */
    public static final String bookMindMapEvent = "bookMindMap";

    /**
     * bookMindMapEnd
     */
    public static final String bookMindMapEndEvent = "bookMindMapEnd";

    /**
     * bookDiscuss
     */
    public static final String bookDiscussEvent = "bookDiscuss";

    /**
     * collectWord
     */
    public static final String collectWordEvent = "collectWord";

    /**
     * readBookBeginPass
     */
    public static final String readBookBeginPassEvent = "readBookBeginPass";

    /**
     * readBookPassing
     */
    public static final String readBookPassingEvent = "readBookPassing";


    /**
     * 获取米粒  getGranule
     */
    public static final String getGranuleEvent = "getGranule";

    /**
     * 获取米币  getMiCoin
     */
    public static final String getMiCoinEvent = "getMiCoin";

    /**
     * 米币消耗 MiCoinSpend
     */
    public static final String miCoinSpendEvent = "MiCoinSpend";

    /**
     * 练词挑战赛 PracticeWordMVP
     */
    public static final String practiceWordMvpEvent = "PracticeWordMVP";
    /**
     * 搜索对手 SearchOpponent
     */
    public static final String searchOpponentEvent = "SearchOpponent";
    /**
     * 识别生词 IdentifyChallenges
     */
    public static final String identifyChallengesEvent = "IdentifyChallenges";

    /**
     * From here to settings the values are Chinese names of lists, actions and Mine-page entries;
     * the trailing comments only repeat the text.
     */
    public static final String bookRankingList = "图书排行列表";//(点击图书排行列表)

    public static final String classmatesReading = "同学在读";

    public static final String allResourceList = "全部资源列表";//(全部资源列表)

    public static final String classmatesReadingMore = "同学在读更多";

    /**
     * Joins book recommendation and its review section with a hyphen, the same pattern the new
     * review block uses; recommendWonderfulReviewTab holds identical text.
     */
    public static final String recommendWonderfulReview = "图书推荐-精彩书评";

    public static final String like = "点赞";

    public static final String wantToRead = "想读";

    public static final String read = "读过";

    /**
     * Chinese labels for login and register, distinct from the English loginEvent and
     * clickSignUpEvent identifiers.
     */
    public static final String login = "登录";
    public static final String register = "注册";
    /**
     * Chinese names for the two currencies whose gain events, getGranuleEvent and getMiCoinEvent,
     * are described in their comments.
     */
    public static final String miGrain = "米粒";
    public static final String miCoin = "米币";
    public static final String clearanceCertificate = "通关证书";
    public static final String lightenCity = "点亮城市";
    public static final String myBookshelf = "我的书架";
    public static final String myActivity = "我的活动";
    public static final String myCoupons = "我的卡券";
    public static final String readingAchievement = "阅读成就";
    public static final String readingNotes = "读书笔记";
    public static final String collectionBook = "收藏本";
    /**
     * A single label for the subscription order of the Chinese theme-learning book series.
     */
    public static final String chineseThemeBookOrder = "语文主题学习丛书征订";
    public static final String ebookOpenRecord = "电子书开通记录";
    public static final String audiobookOpenRecord = "有声书开通记录";
    public static final String settings = "设置";

    /**
     * Scholar-recommended books label, the last plain label before the photo events.
     */
    public static final String scholarRecommend = "学霸推荐图书";


    /**
     * 书看拍照
     */
    public static final String photographJudgmentEvent = "PhotographJudgment";
    /**
     * 书看拍照加载完毕，开始计时  clickTakePictureEvent
     */
    public static final String clickTakePictureEvent = "Click_TakePicture";

    /**
     * filtrateGreatBook
     * 筛选好书
     */
    public static final String filtrateGreatBookEvent = "filtrateGreatBook";


    /****************************************** 新版书评 ***************************************/
    public static String detailWriteReview = "书籍详情页-写书评";
    /**
     * Values in this block are built as page name, hyphen, action; for example 书籍详情页 plus 读过 gives
     * this one. These fields are declared without final, so they can be reassigned.
     */
    public static String detailRead = "书籍详情页-读过";

    /**
     * Ebook end page joined with write review; its Legacy counterpart below holds the same string.
     */
    public static String ebookEndWriteReview = "电子书结束-写书评";

    /**
     * Equal to recommendWonderfulReview above; the Tab suffix changes only the name.
     */
    public static String recommendWonderfulReviewTab = "图书推荐-精彩书评";


    /****************************************** 旧版书评 ****************************************/
    public static String detailWriteReviewLegacy = "书籍详情页-写书评";
    /**
     * The legacy fields repeat the new block's text exactly: detailReadLegacy equals detailRead
     * and detailWriteReviewLegacy equals detailWriteReview.
     */
    public static String detailReadLegacy = "书籍详情页-读过";
    public static String ebookEndWriteReviewLegacy = "电子书结束-写书评";
    /**
     * Same text as classmatesReading and classmatesReadingMore, but unlike those two, these fields
     * are not final.
     */
    public static String classmatesReadingNow = "同学在读";
    public static String classmatesReadingMoreNow = "同学在读更多";
    /**
     * 充值米币页面曝光
     * rechargeCoinView
     */
    public static final String rechargeCoinView = "rechargeCoinView";

    /**
     * 点击充值米币
     */
    public static final String submitRechargeCoin = "submitRechargeCoin";

    /**
     * 我的-米币-点击米币充值按钮
     */
    public static final String rechargeCoinEvent = "rechargeCoin";


    /**
     * 米城地图--获得米城资产
     */
    public static final String gainMiCityProperty = "gainMiCityProperty";

    /**
     * 米城地图--购买米城资产
     */
    public static final String buyMiCityProperty = "buyMiCityProperty";

    /**
     * 米城地图--消耗米城资产
     */
    public static final String expendMiCityProperty = "expendMiCityProperty";

    /**
     * 米城地图--点亮城市
     */
    public static final String lightenMiCityEvent = "lightenMiCity";

    /**
     * 打开团购页
     */
    public static final String startTopicBookOrder = "startTopicBookOrder";
    /**
     * 我要开团
     */
    public static final String startTopicBookOrderPerson = "startTopicBookOrderPerson";

    /**
     * 团购订单退款
     */
    public static final String topicBookOrderRefund = "topicBookOrderRefund";

    /***********************************************任务系统 ******************************************/

    //DailyMissionPage

    /**
     * 每日任务-点击按钮 completeMission
     */
    public static final String completeMissionEvent = "completeMission";


    //NewUserGuidePage

    /**
     * 新手任务-点击按钮 completeUserGuide
     */
    public static final String completeUserGuideEvent = "completeUserGuide";


    //SortAllHomeworkList（查看全部作业任务）

    /**
     * 全部作业任务-点击未完成按钮 clickNoComplet
     */
    public static final String clickNoCompletEvent = "clickNoComplet";


    //監督報告

    /**
     * 签到
     */
    public static final String signInActivityEvent = "signInActivity";


    /**
     * 监督报告绑定账号 supervisorReportBindClick
     */
    public static final String supervisorReportBindClickEvent = "supervisorReportBindClick";


    /***********************************************修书系统 ******************************************/

    /**
     * 碎片-点击碎片
     */
    public static final String itemRecordEvent = "itemRecord";

    /**
     * 开始修书
     */
    public static final String bookReparationBeginEvent = "bookReparationBegin";


    /**
     * 修书结束
     */
    public static final String bookReparationEndEvent = "bookReparationEnd";

    /**
     * 开始听书
     */
    public static final String audioBookBeginEvent = "audioBookBegin";

    /**
     * 听书结束
     */
    public static final String audioBookEndEvent = "audioBookEnd";

}
