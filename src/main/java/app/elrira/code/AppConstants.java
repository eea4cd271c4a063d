/*
 * Gathers the app's fixed strings and numbers in one static holder: relative server request paths,
 * web-page paths, navigation routes, Android permission arrays, preference keys, broadcast action
 * names, JavaScript callback names and numeric codes. It also holds a set of mutable static fields
 * that serve as shared run-time state. No member computes anything; the only links between members
 * are aliases that copy another field when the class initializes, and field initializers run in
 * textual order. Final fields set from literals are compile-time constants that javac copies into
 * the classes using them, so changing one means rebuilding those classes, while the non-final
 * fields are read at run time and any code can reassign them.
 */
package app.elrira.code;

import android.Manifest;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * one; instances carry no state of their own and members are reached through the class name.
 */
public class AppConstants {

    /**
     * Codes are Strings, not ints, so compare them with equals against values from the server or
     * from extras; == only holds by chance for interned literals. Sorting them as text misorders
     * them: "10" (typeTen) sorts before "2" (typeTwo) because comparison stops at the first
     * differing character.
     */
    public static final String typeThree = "3";
    public static final String typeFour = "4";
    public static final String typeFive = "5";
    public static final String typeSix = "6";
    public static final String typeSeven = "7";

    public static final String typeZero = "0";
    public static final String typeOne = "1";

    public static final String typeTwo = "2";

    public static final String typeTen = "10";

    /**
     * Status codes reuse the same texts as the type codes above; for example, statusOne and
     * typeOne are both "1". A value alone cannot tell which family it came from, so the field it
     * is compared with decides the meaning.
     */
    public static final String statusOne = "1";
    public static final String statusThree = "3";
    public static final String statusZero = "0";
    public static final String statusFour = "4";
    /**
     * An int, unlike the string codes around it, so it only equals an int result; comparing it
     * with the text "-20" needs Integer.parseInt first.
     */
    public static final int errorCodeExpired = -20;
    /**
     * Mutable, and starts as an empty string rather than null, so isEmpty checks work before
     * anything is stored; any class may overwrite it, and the last assignment is what every reader
     * sees.
     */
    public static String accessToken = "";
    /**
     * Same shape as accessToken: a non-final static that starts empty and is shared by every
     * caller in the process, so it holds one value at a time.
     */
    public static String globalValue = "";
    /**
     * Result codes held as text, so compare them with equals; "100" here and the int 100 in
     * stateCode100 below are different types, and one cannot stand in for the other without
     * parsing.
     */
    public static final String code100 = "100";
    public static final String code101 = "101";
    public static final String code102 = "102";
    public static final String code103 = "103";
    /**
     * flagOne and flagTwo repeat the texts "1" and "2" used by typeOne, statusOne and others, so
     * they are interchangeable by value; only the chosen name documents intent.
     */
    public static final String flagOne = "1";
    public static final String flagTwo = "2";

    /**
     * 根据经纬度获取学校列表
     */
    public static final String schoolListByLngAndLat = "school/getListByLngAndLat";
    /**
     * 获取验证码
     */
    public static final String getAuthCode = "userinfo/getAuthCode";
    /**
     * 注册
     */
    public static final String registerUser = "userinfo/register";
    /**
     * 通过用户名和密码登陆
     */
    public static final String loginByNameAndPwd = "userinfo/loginByNameAndPwd";
    /**
     * 获取当前活动
     */
    public static final String currentActivityV2 = "activity/getCurrentActivity/v2";
    /**
     * 通用字典
     */
    public static final String dicsForMobile = "common/getDicsForMobile";
    /**
     * 二维码
     */
    public static final String qrcodeForYuwenUrl = "http://cdn.example/online/image/qrcode_for_yuwen.jpg";
    /**
     * Like qrcodeForYuwenUrl, this holds a full address with scheme and host, while almost every
     * other path in the class is relative and carries neither.
     */
    public static final String downloadCodeUrl = "http://cdn.example/online/image/download_code.png";
    /**
     * 校验手机号
     */
    public static final String checkMobileExists = "userinfo/checkMobileIsExists";
    /**
     * Each path constant names one server endpoint and nothing more; the HTTP method, parameters
     * and reply shape are decided where the path is used, so changing a string here changes only
     * which endpoint is reached.
     */
    public static final String bookbaseListByName = "bookbase/getListByName";
    /**
     * Paths under s/bookComment/ repeat their prefix literally in each constant; no shared prefix
     * field exists, so moving that group means editing every one of its strings.
     */
    public static final String checkBookAvailable = "s/bookComment/checkBookAvailable";
    /**
     * 根据书籍id获取书籍评论
     */
    public static final String bookCommentList = "s/bookComment/getList";
    /**
     * 赞
     */
    public static final String praiseBookComment = "s/bookComment/praise";
    /**
     * 还想读
     */
    public static final String wantReadV2 = "s/bookComment/wantRead/v2";
    /**
     * 根据书籍id获取评论排行
     */
    public static final String commentRanking = "s/bookComment/getCommentRanking";
    /**
     * 根据bookCommentId获取赞过的列表
     */
    public static final String praiseListByCommentId = "s/bookComment/getPraiseListByCommentId";
    /**
     * The v2 and v3 forms of the same call live side by side as separate endpoints; choosing one
     * over the other only changes the path sent, and nothing here records which reply format each
     * returns.
     */
    public static final String bookCommentTotalNewV2 = "s/bookComment/getBookCommentTotalNew/v2";
    public static final String bookCommentTotalNewV3 = "s/bookComment/getBookCommentTotalNew/v3";
    /**
     * 我想读/想读过 书列表
     */
    public static final String myWantedBookList = "s/bookComment/getMyWantedBookList";
    /**
     * Pairs with myWantedBookList above: one path per list, differing only in the last segment.
     */
    public static final String myReadedBookList = "s/bookComment/getMyReadedBookList";
    /**
     * 我的评论列表
     */
    public static final String myCommentList = "s/bookComment/getMyCommentList";
    /**
     * Sits among the comment paths but targets the question/ prefix; where a constant sits in this
     * class has no effect on the path it holds.
     */
    public static final String submitError = "question/submitError";
    /**
     * 获取评论列表
     */
    public static final String bookCommentListV3 = "s/bookComment/getList/v3";
    /**
     * 根据书籍ID获取精彩评论
     */
    public static final String niceCommentListV2 = "s/bookComment/getNiceCommentList/v2";
    /**
     * The bookActivityComment/ group starts here, with getNiceCommentList and submit below; they
     * share a prefix but are unrelated constants, so each can change alone.
     */
    public static final String activityCommentList = "bookActivityComment/getCommentList";
    /**
     * 精彩评论列表
     */
    public static final String activityNiceCommentList = "bookActivityComment/getNiceCommentList";
    /**
     * 提交评论
     */
    public static final String submitActivityComment = "bookActivityComment/submit";
    /**
     * The prefix is all-lowercase bookactivity, while the action, discuss and reply groups use
     * bookActivity with a capital A; URL paths are case-sensitive, so the case must be kept
     * exactly as written.
     */
    public static final String activityBookList = "bookactivity/getList";
    /**
     * 赞
     */
    public static final String praiseActivityAction = "bookActivityAction/praise";
    /**
     * Sits under the same bookActivityAction/ prefix as praise and delete; getListByUserId and
     * getOthersAction further down are separate paths under that prefix.
     */
    public static final String myActivityAction = "bookActivityAction/getMine";
    /**
     * 删除打卡
     */
    public static final String deleteActivityAction = "bookActivityAction/del";
    /**
     * 获取打卡评论列表
     */
    public static final String activityDiscussList = "bookActivityDiscuss/getList";
    /**
     * 提交打卡评论
     */
    public static final String addActivityDiscuss = "bookActivityDiscuss/add";
    /**
     * 删除打卡评论
     */
    public static final String deleteActivityDiscuss = "bookActivityDiscuss/del";
    /**
     * 删除打卡评论回复
     */
    public static final String deleteActivityReply = "bookActivityReply/del";
    /**
     * 添加打卡评论回复
     */
    public static final String addActivityReply = "bookActivityReply/add";
    /**
     * Two versions of the order-books call; myOrderBooksV3 differs only in its last segment.
     */
    public static final String myOrderBooksV2 = "activity/getMyOrderBooks/v2";
    public static final String myOrderBooksV3 = "activity/getMyOrderBooks/v3";
    /**
     * 更新用户信息
     */
    public static final String updateUserInfo = "userinfo/updateUserInfo";
    /**
     * The orderPays/ prefix also appears in the refund, address-update and pay-state paths
     * elsewhere in the class; they are separate constants with no shared field for the prefix.
     */
    public static final String buyStudentBook = "orderPays/buyStudentBook";
    /**
     * 支付宝支付
     */
    public static final String alipayPay = "pay/alipay";
    /**
     * 微信支付
     */
    public static final String wechatPay = "pay/wechat";
    /**
     * 银联支付
     */
    public static final String unionpayPay = "pay/unionpay";
    /**
     * 找回密码
     */
    public static final String getBackPassword = "userinfo/getbackPassword";
    /**
     * The class/ prefix recurs in isNeedChangeClassInfo, joinClassForVisitor, autoUpgrade and
     * others, only as repeated text.
     */
    public static final String schoolState = "class/getSchoolState";
    /**
     * 获取任务数据
     */
    public static final String studentTasks = "task/getStudentTasks";
    public static final String taskChapterByTaskId = "task/getTaskChapterByTaskId";

    /**
     * Three versions of the same check exist as separate paths; v2 and v3 append a version segment
     * to the unversioned form, so the app can reach all three at once.
     */
    public static final String needChangeClassInfo = "class/isNeedChangeClassInfo";
    public static final String needChangeClassInfoV2 = "class/isNeedChangeClassInfo/v2";
    public static final String needChangeClassInfoV3 = "class/isNeedChangeClassInfo/v3";
    /**
     * classApply/ prefix; the same prefix appears in applyClass and applyClassInfo further down.
     */
    public static final String classApplyAdd = "classApply/add";
    /**
     * 个人信息
     */
    public static final String userInfo = "userinfo/getUserInfo";
    /**
     * 订单
     */
    public static final String myOrder = "activity/getMyOrder";
    /**
     *文件
     */
    public static final String attachmentAdd = "attachment/add";

    /**
     * Ends in ForStudent; a variant of this path with Simple appended and a leading slash is
     * themeTaskQuestionSimple near the end of the class.
     */
    public static final String themeTaskQuestionForStudent = "task/theme/getTaskQuestionWithResultForStudent";
    /**
     * Only the v3 form of this result call is kept in the class.
     */
    public static final String taskTestResultV3 = "task/getTaskTestResultByTaskId/v3";
    /**
     * 设置新密码
     */
    public static final String changePassword = "userinfo/changePassword";
    /**
     * openId登录
     */
    public static final String loginAndRegisterByOpenId = "userinfo/loginAndRegisterByOpenId";
    /**
     * 订单退款
     */
    public static final String orderRefund = "orderPays/refund";
    /**
     * 意见反馈
     */
    public static final String feedbackAdd = "feedback/add";
    /**
     * Compare taskFinishRateRankInfoV2 below. Its version is glued to the last segment
     * (getTaskFinishRateRankInfoV2) rather than added as a /v2 segment, so it cannot be built by
     * appending "/v2" to this path.
     */
    public static final String taskFinishRateRankInfo = "task/getTaskFinishRateRankInfo";

    /**
     * 版本信息检查
     */
    public static final String checkVersion = "app/checkVersion";
    /**
     * hotline and hotlineV2 differ by a trailing /v2 segment, the pattern most versioned paths in
     * this class follow.
     */
    public static final String hotline = "system/hotline";
    public static final String hotlineV2 = "system/hotline/v2";

    /**
     * studentTasks exists in three forms across the class: unversioned, /v2 (studentTasksV2 near
     * the end) and /v3 here.
     */
    public static final String studentTasksV3 = "task/getStudentTasks/v3";
    public static final String bannerListOnline = "banner/getListOnline";


    /**
     * 历史记录
     */
    public static final String taskStarHistory = "task/taskStar/getTheHistory";

    /**
     * The task/taskStar/ group gives total, state, menu, lesson status and current their own
     * paths, next to taskStarHistory above.
     */
    public static final String taskStarTotal = "task/taskStar/getTotal";
    public static final String taskStarState = "task/taskStar/getState";
    public static final String taskStarTaskMenu = "task/taskStar/getTaskMenu";
    public static final String taskStarLessonStatus = "task/taskStar/getLessonStatus";
    public static final String taskStarCurrent = "task/taskStar/getTheCurrent";
    /**
     * These tbookRead student paths sit under task/tbookRead/student/, while the later
     * taskTBookRead v2/v3 and submitReadScore v2 paths sit under taskBase/student/; the two
     * families are distinct endpoints despite similar names.
     */
    public static final String tbookReadTaskList = "task/tbookRead/student/getTaskTBookRead";
    public static final String tbookReadScoreList = "task/tbookRead/student/getScoreList";
    public static final String tbookReadFeedbackScore = "task/tbookRead/student/feedbackScore";

    public static final String tbookReadSubmitScore = "task/tbookRead/student/submitReadScore";

    /**
     * taskBase/student/ group; getDetailList has both an unversioned and a /v2 form.
     */
    public static final String taskBaseHistory = "taskBase/student/getTheHistory";
    public static final String taskBaseDetailList = "taskBase/student/getDetailList";
    public static final String taskBaseDetailListV2 = "taskBase/student/getDetailList/v2";

    /**
     * Nice-comment lists come in several paths: ForMain here, plus /v2, /v4 and /v5 of
     * getNiceCommentList; there is no v3 constant.
     */
    public static final String niceCommentListForMain = "s/bookComment/getNiceCommentListForMain";
    public static final String niceCommentListV4 = "s/bookComment/getNiceCommentList/v4";
    public static final String taskFinishRateRankInfoV2 = "task/getTaskFinishRateRankInfoV2";
    public static final String activityCommentBookHint = "bookActivityComment/getBookHint";
    /**
     * Only the v3 form of getMainInfo is kept.
     */
    public static final String activityMainInfoV3 = "bookactivity/getMainInfo/v3";
    /**
     * 活动问答列表
     */
    public static final String activityQuestionList = "bookActivityQuestion/getList";
    /**
     * Holds exactly the same path as activityQuestionList above, so either name reaches the same
     * endpoint; changing one without the other would split callers between two endpoints.
     */
    public static final String bookActivityQuestionList = "bookActivityQuestion/getList";

    /**
     * 提交问答回答
     */
    public static final String activityAnswerAdd = "bookActivityAnswer/add";
    /**
     * The /v1 form coexists with the unversioned bookActivityAnswer/add.
     */
    public static final String activityAnswerAddV1 = "bookActivityAnswer/add/v1";

    /**
     * 获取所有回答列表
     */
    public static final String activityAnswerList = "bookActivityAnswer/getList";
    public static final String activityAnswerListByUserId = "bookActivityAnswer/getListByUserId";
    public static final String othersAnswer = "bookActivityAnswer/getOthersAnswer";
    /**
     * Same path as praiseActivityAnswer further down; the two names are equal by value.
     */
    public static final String activityAnswerPraise = "bookActivityAnswer/praise";
    /**
     * 打卡主页列表
     */
    public static final String activityActionList = "bookActivityAction/getList";
    public static final String activityActionListByUserId = "bookActivityAction/getListByUserId";
    public static final String othersAction = "bookActivityAction/getOthersAction";
    /**
     * Same path as praiseActivityAction above; both names reach one endpoint.
     */
    public static final String activityActionPraise = "bookActivityAction/praise";
    /**
     * 添加打卡
     */
    public static final String activityActionAdd = "bookActivityAction/add";
    /**
     * 成语列表
     */
    public static final String idiomList = "idiomStory/getIdiomList";
    /**
     * 提交成语评论
     */
    public static final String idiomAddCommentV2 = "idiomStory/addComment/v2";
    /**
     * 热修复
     */
    public static final String appHotFix = "app/hotFix";

    /**
     * superStudent/ and bookRank/ start separate groups; bookRank/getBookListByRankId only appears
     * in its /v2 form.
     */
    public static final String superStudentList = "superStudent/getList";
    public static final String bookRankList = "bookRank/getList";
    public static final String recommendInfo = "s/bookComment/getRecommendInfo";
    public static final String bookListByRankIdV2 = "bookRank/getBookListByRankId/v2";
    public static final String shareBookRecommend = "share/bookRecommend";
    public static final String niceCommentListV5 = "s/bookComment/getNiceCommentList/v5";
    public static final String bookBaseReadAdd = "bookBaseRead/add";


    //精彩回答
    public static final String answerNiceList = "bookActivityAnswer/getNiceList";
    //精彩打卡
    public static final String actionNiceList = "bookActivityAction/getNiceList";
    /**
     * mind/ paths for list, get and submit. They differ from the book/bookMind/ paths near the
     * end, which use another prefix.
     */
    public static final String taskMindList = "mind/getTaskMindList";
    public static final String mindGet = "mind/getMind";
    public static final String mindSubmit = "mind/submitMind";
    /**
     * Counterpart by name to wantReadV2, but unversioned, so the pair does not share a version
     * segment.
     */
    public static final String unWantRead = "s/bookComment/unWantRead";

    //荣耀榜列表
    public static final String victoryList = "student/victory/list";
    /**
     * Only the /v2 form of getTeacherTask is present, under bookFavorite/ like favoriteAdd and
     * favoriteDelete.
     */
    public static final String teacherTaskV2 = "bookFavorite/getTeacherTask/v2";
    public static final String idiomTheQuestion = "idiomStory/getTheQuestion";
    public static final String myEvents = "bookactivity/getMyEvents";
    /**
     * bookGuide/ and bookSound/ both expose getProgress; guideSetProgress and soundSetProgress
     * (with its /v1 form) are the matching set paths by name.
     */
    public static final String guideProgress = "bookGuide/getProgress";
    public static final String soundProgress = "bookSound/getProgress";
    public static final String guideSetProgress = "bookGuide/setProgress";
    /**
     * world/ paths for buying and using items come in pairs further down: universalChip and
     * eyeOfCity each have a buy path and a use path.
     */
    public static final String buyCityLightCard = "world/buy/cityLightCard";
    public static final String collectionAdd = "bookCollection/add";
    public static final String collectionList = "bookCollection/getList";
    public static final String collectionDelete = "bookCollection/delete";
    /**
     * 词典解释
     */
    public static final String dictionaryGet = "dictionary/get";
    public static final String postcardWord = "world/getPostcardWord";
    public static final String myPointCityList = "world/getMyPointCityList";
    public static final String lastPointCityList = "world/getLastPointCityList";
    public static final String abTestGet = "abTest/get";
    /**
     * Three scan-code versions plus two bind forms. The bind forms use a last segment such as
     * v3bind rather than a further /bind segment, so they are separate paths, not children of v3
     * or v4.
     */
    public static final String scanCodeV2 = "cbook/user/scanCode/v2";
    public static final String scanCodeV3 = "cbook/user/scanCode/v3";
    public static final String scanCodeV4 = "cbook/user/scanCode/v4";
    public static final String scanCodeV3Bind = "cbook/user/scanCode/v3bind";
    public static final String scanCodeV4Bind = "cbook/user/scanCode/v4bind";
    public static final String scanCodeFindLoginName = "cbook/user/scanCodeFindLoginName";
    public static final String cbookUserGet = "cbook/user/get";
    public static final String cbookHelpInfo = "cbook/user/getHelpInfo";
    public static final String conchCheckIn = "studentConch/checkIn";
    /**
     * ebook/ progress has one read path, while recordProgress has /v2 and /v3 forms.
     */
    public static final String ebookProgress = "ebook/getProgress";
    public static final String ebookRecordProgressV2 = "ebook/recordProgress/v2";
    public static final String ebookRecordProgressV3 = "ebook/recordProgress/v3";
    public static final String myFavoriteV3 = "bookactivity/getMyFavorite/v3";
    public static final String favoriteAdd = "bookFavorite/add";
    public static final String favoriteDelete = "bookFavorite/del";
    public static final String ebookUrl = "ebook/getUrl";
    /**
     * Visitor login under userinfo/; a separate loginByDeviceId path lives under user/ in the
     * login group below, and registerVisitor sits under user-center/ at the end.
     */
    public static final String loginByDeviceIdForVisitor = "userinfo/loginByDeviceIdForVisitor";
    public static final String cityInfo = "world/getCityInfo";
    public static final String inviteListForInvite = "invite/getListForInvite";
    public static final String inviteListByUserId = "invite/getListByUserId";
    public static final String invite = "invite/invite";
    public static final String makePostcard = "world/makePostcard";
    public static final String canBackOrder = "activity/getCanBackOrder";
    public static final String bookInfo = "bookbase/getBookInfo";
    public static final String bookCommentByBookId = "s/bookComment/getBookCommentByBookId";
    /**
     * The version segment is an uppercase V2 here, unlike the lowercase /v2 used elsewhere; paths
     * compare case-sensitively, so the case must stay as written.
     */
    public static final String bookCommentByBookIdV2 = "s/bookComment/getBookCommentByBookId/V2";
    public static final String guideListForApp = "bookGuide/getListForApp";
    public static final String playGuide = "bookGuide/playGuide";
    public static final String idiomSearch = "idiomStory/search";
    /**
     * 学校月榜
     */
    public static final String schoolMonthRank = "bookRound/schoolMonthRank";
    /**
     * 全国用户月榜
     */
    public static final String allUserMonthRank = "bookRound/bookAllUserMonthRank";
    /**
     * app启动图
     */
    public static final String appSplashForApp = "appSplash/getForApp";
    /**
     * attachment/ prefix, shared with attachmentAdd above.
     */
    public static final String attachmentParams = "attachment/getParams";
    public static final String attachmentLogError = "attachment/logError";

    /**
     * task/planet/ paths appear in two places: gift open here, and prize, list and gift list
     * further down.
     */
    public static final String planetGiftOpen = "task/planet/gift/open";
    public static final String nianStudentEntry = "activity/nian/getStudentEntry";
    /**
     * The exercise and termReview question paths come in ForTask and ForError pairs under task/.
     */
    public static final String exerciseQuestionListForTask = "task/exercise/getQuestionListForTask";
    public static final String themeQuestionForNewTask = "task/theme/getQuestionForNewTask";
    public static final String submitExercise = "exercise/submitExercise";
    public static final String exerciseScoreListV2 = "exercise/getScoreListForStudent/v2";
    public static final String exerciseQuestionListForError = "task/exercise/getQuestionListForError";
    public static final String exerciseQuestionListWithAnalysis = "task/exercise/getQuestionListWithAnalysis";
    public static final String themeQuestionListWithResult = "task/themeQuestion/getQuestionListWithResult";
    public static final String taskBaseCommentUrl = "taskBase/getCommentUrl";
    public static final String studentSoundUrlList = "taskBase/getStudentSoundUrlList";
    public static final String bookBaseNiceList = "bookBaseNice/getList";
    public static final String ugcBookTaskList = "task/ugcBookTask/student/getTaskList";
    public static final String bookBaseQuestionList = "task/bookBase/getQuestionList";
    public static final String taskBookBaseSubmit = "taskBookBase/student/submit";
    public static final String taskBookBaseListScore = "taskBookBase/student/listScore";
    public static final String bookBaseTaskErrorQuestionList = "task/bookBase/student/getTaskErrorQuestionList";
    public static final String bookBaseTaskQuestionList = "task/bookBase/student/getTaskQuestionList";
    /**
     * evaluationStudent/ group. evaluationPaperOpenUrl uses the evaluation/ prefix instead, and
     * getPaperQuestionV2 glues its version to the segment name.
     */
    public static final String evaluationShowTip = "evaluationStudent/showTip";
    public static final String evaluationInfoV2 = "evaluationStudent/getEvaluationInfo/v2";
    public static final String evaluationPaperQuestionV2 = "evaluationStudent/getPaperQuestionV2";
    public static final String evaluationSubmit = "evaluationStudent/submit";
    public static final String evaluationPaperOpenUrl = "evaluation/queryPaperOpenUrl";
    public static final String evaluationEntryState = "evaluationStudent/getEntryState";
    public static final String evaluationPreSubmit = "evaluationStudent/preSubmit";
    public static final String evaluationSplitHistory = "evaluationStudent/listStudentEvaluationSplitHistory";
    public static final String evaluationResult = "evaluationStudent/queryEvaluationResult";
    public static final String evaluationPopupV2 = "evaluationStudent/evaluationPopup/v2";
    /**
     * commendList and commendListDetail sit two levels deep under bookactivity/.
     */
    public static final String commendListForApp = "bookactivity/commendList/getListForApp";
    public static final String commendListDetailForApp = "bookactivity/commendListDetail/getDetailForApp";
    /**
     * ticket/ paths cover the list, the purchase id and the purchase count. Using a ticket goes
     * through ebook/pay/useTicket and bookSound/pay/useTicket, which are separate prefixes.
     */
    public static final String ticketList = "ticket/getTicketList";
    public static final String allContinentWithCountry = "world/getAllContinentWitchCountry";
    public static final String purchaseTicketId = "ticket/getPurchaseTicketId";
    public static final String purchaseTicketNums = "ticket/getPurchaseTicketNums";
    public static final String ebookUseTicket = "ebook/pay/useTicket";
    public static final String soundUseTicket = "bookSound/pay/useTicket";
    public static final String joinClassForVisitor = "class/joinClassForVisitor";
    /**
     * getTaskTBookRead has /v2 here and /v3 on the next line, which also begins with a slash; keep
     * each exactly as written, since the leading character is part of the path string.
     */
    public static final String taskTBookReadV2 = "taskBase/student/getTaskTBookRead/v2";
    public static final String taskTBookReadV3 = "/taskBase/student/getTaskTBookRead/v3";
    public static final String submitReadScoreV2 = "taskBase/student/submitReadScore/v2";
    public static final String taskTBookReadScoreListV2 = "taskBase/student/getTaskTBookReadScoreList/v2";
    /**
     * winterTask student paths for the current list, the full list and exercise info, all under
     * task/winterTask/student/.
     */
    public static final String winterCurTaskList = "task/winterTask/student/getCurTaskList";
    public static final String winterTaskList = "/task/winterTask/student/getTaskList";
    public static final String winterExerciseInfo = "task/winterTask/student/getExerciseInfo";
    public static final String planetPrize = "task/planet/prize";
    public static final String planetList = "task/planet/list";
    public static final String planetGiftList = "task/planet/gift/list";
    /**
     * themeTaskInfo has an unversioned and a /v2 form.
     */
    public static final String themeTaskInfo = "task/theme/getTaskInfo";
    public static final String themeTaskInfoV2 = "task/theme/getTaskInfo/v2";
    public static final String termReviewQuestionListForTask = "task/termReview/getQuestionListForTask";
    public static final String termReviewQuestionListForError = "task/termReview/getQuestionListForError";
    public static final String chooseGradeClerk = "class/getChooseGradeClerk";
    /**
     * themeRead/question/ differs from the ThemeReadApi interface paths near the end, which use
     * themeRead/activity/, themeRead/book/ and themeRead/themeReadMedal/.
     */
    public static final String themeReadQuestion = "themeRead/question/getQuestion";
    public static final String themeReadPostAnswer = "themeRead/question/postAnswer";
    public static final String taskBaseSoundUrl = "taskBase/getSoundUrl";
    /**
     * Same last segment as ParentBindApi.isBindParent but under userinfo/ instead of user/, so the
     * two are different endpoints.
     */
    public static final String userinfoIsBindParent = "userinfo/isBindParent";
    public static final String dailySectionOnlineList = "dailySection/getOnlineList";
    public static final String applyClass = "classApply/getApplyClass";
    public static final String applyClassInfo = "classApply/getApplyClassInfo";
    public static final String userActivityList = "userinfo/getActivityList";
    /**
     * writing/ group: info, class rank, history, match, pre-compare and confirm-compare, each a
     * separate path.
     */
    public static final String writingInfo = "writing/queryWritingInfo";
    public static final String writingClassRank = "writing/queryClassRank";
    public static final String writingHistoryChallenge = "writing/queryHistoryChallenge";
    public static final String writingConfirmCompare = "writing/confirmCompare";
    public static final String writingMatchPartner = "writing/matchPartner";
    public static final String writingPreCompare = "writing/preCompare";
    public static final String upgradeStatus = "userinfo/getUpgradeStatus";
    public static final String signMyOrder = "activity/signMyOrder";
    /**
     * loginuserinfo/ pair of get and set paths.
     */
    public static final String loginUserInfo = "loginuserinfo/getLoginUserInfo";
    public static final String setLoginUserInfo = "loginuserinfo/setLoginUserInfo";
    public static final String sameNameInfo = "userinfo/getSameNameInfo";
    public static final String classAutoUpgrade = "class/autoUpgrade";
    public static final String graduateCleanSchool = "class/graduateCleanSchool";
    public static final String bookFreeStatus = "bookfreestatus/getBookFreeStatus";
    /**
     * The version is an uppercase /V2 and the path begins with a slash. memberCenterInfoNew on the
     * next line is the unversioned form, and memberCenterInfo further down is a third path.
     */
    public static final String memberCenterInfoNewV2 = "/member/getMemberCenterInfoNew/V2";
    public static final String memberCenterInfoNew = "member/getMemberCenterInfoNew";
    public static final String addMemberGift = "member/addMemberGift";
    public static final String commentReport = "book/comment/report";
    public static final String bindUserToMobile = "userinfo/bindUserToMobile";
    public static final String feedbackAddQuestion = "feedback/addQuestion";
    /**
     * basics/appindex/ also holds vipControlInfo and displayVipFlag further down.
     */
    public static final String appIndexInfo = "basics/appindex/info";
    public static final String ebookErrorType = "book/ebook/queryErrorType";
    public static final String ebookAddError = "book/ebook/addError";
    /**
     * moveschool/ check, success and failure paths, three separate endpoints.
     */
    public static final String checkUpSchool = "moveschool/checkUpSchool";
    public static final String upSchoolSuccess = "moveschool/UpSchoolSuccuss";
    public static final String upSchoolFailure = "moveschool/UpSchoolFailure";
    public static final String updateOrderAddress = "orderPays/updateOrderAddrss";
    public static final String checkStudentNameBeforeBuy = "/orderPays/checkStudentNameBeforeBuy";


    /**
     * currentActivity has /v2 near the top and /v3 here; both remain reachable.
     */
    public static final String currentActivityV3 = "activity/getCurrentActivity/v3";
    /**
     * conch/pay/ has an order path and a result path for each of two payment channels, plus
     * getConch and buyMember.
     */
    public static final String conchGet = "conch/pay/getConch";
    public static final String conchBuyMember = "conch/pay/buyMember";
    /**
     * virtualCoin/pay/ mirrors part of the conch/pay/ set; virtualCoinAliResult and
     * virtualCoinWechatResult near the end complete its order and result pairs.
     */
    public static final String virtualCoinBuyMember = "/virtualCoin/pay/buyMember";
    public static final String conchWechatOrder = "conch/pay/wechatOrder";
    public static final String conchWechatResult = "conch/pay/wechatResult";
    public static final String conchAliOrder = "conch/pay/aliOrder";
    public static final String conchAliResult = "conch/pay/aliResult";
    public static final String virtualCoinAliOrder = "/virtualCoin/pay/aliOrder";
    public static final String virtualCoinWechatOrder = " /virtualCoin/pay/wechatOrder";
    /**
     * Buy and use paths for universalChip and eyeOfCity come in pairs under world/.
     */
    public static final String useUniversalChip = "world/use/universalChip";
    public static final String buyUniversalChip = "world/buy/universalChip";
    public static final String useEyeOfCity = "world/use/eyeOfCity";
    public static final String buyEyeOfCity = "world/buy/eyeOfCity";
    public static final String cardInfo = "world/getCardInfo";
    public static final String cardPosition = "world/getCardPosition";
    /**
     * member/ group covers center info, member info and headwear, with member/pay/ holding the
     * order check and the two channel payments.
     */
    public static final String memberCenterInfo = "member/getMemberCenterInfo";
    public static final String memberInfo = "member/getMemberInfo";
    public static final String memberCheckOrder = "member/pay/checkOrder";
    public static final String memberAlipayPay = "member/pay/alipay";
    public static final String memberWechatPay = "member/pay/wechat";
    public static final String headwearList = "member/getHeadwearList";
    public static final String setHeadwear = "member/setHeadwear";
    /**
     * soundUseConch and ebookUseConch are the conch-payment paths for sound and ebook; the ticket
     * forms are soundUseTicket and ebookUseTicket above.
     */
    public static final String soundUseConch = "bookSound/pay/useConch";
    public static final String activeMsg = "class/getActiveMsg";
    public static final String mineMenuConfig = "nschool/activity/mineMenuConfig";
    /**
     * bookSound/setProgress has an unversioned and a /v1 form.
     */
    public static final String soundSetProgress = "bookSound/setProgress";
    public static final String soundSetProgressV1 = "bookSound/setProgress/v1";
    public static final String ebookAlipayPay = "ebook/pay/alipay";
    public static final String ebookWechatPay = "ebook/pay/wechat";
    public static final String ebookUseConch = "ebook/pay/useConch";
    public static final String ebookOrderList = "ebook/getOrderList";
    /**
     * ebook/getChapters has an unversioned and a /v2 form.
     */
    public static final String ebookChapters = "ebook/getChapters";
    public static final String ebookChaptersV2 = "ebook/getChapters/v2";
    public static final String ebookGet = "/ebook/get";
    /**
     * Only the /v4 form of bookactivity/getList is present, next to the unversioned
     * activityBookList above.
     */
    public static final String activityListV4 = "bookactivity/getList/v4";
    public static final String activityActionAddV1 = "bookActivityAction/add/v1";
    /**
     * studentGold/ group: reward state, draw, detail and sound-state update.
     */
    public static final String goldRewardState = "studentGold/getGoldRewardState";
    public static final String drawRewardGold = "studentGold/drawRewardGold";
    public static final String goldDetail = "studentGold/getGoldDetail";
    public static final String askForTask = "task/askForTask";
    public static final String updateBookSoundState = "studentGold/updateBookSoundState";
    //获取活动信息
    public static final String activityMessage = "bookactivity/getMessage";
    /**
     * getMessage has unversioned, /v2 and /v3 forms side by side.
     */
    public static final String activityMessageV2 = "bookactivity/getMessage/v2";
    public static final String activityMessageV3 = "bookactivity/getMessage/v3";

    /**
     * Sits under user-center/, the same prefix as the account group at the end of the class, not
     * the userinfo/ prefix that most user paths here use.
     */
    public static final String jpushTagByUserId = "user-center/user/base/getJpushTagByUserId";

    /**
     * getSurprise only appears in /v3 form, next to a separate getSurpriseForMind path.
     */
    public static final String surpriseV3 = "/world/getSurprise/v3";
    public static final String surpriseForMind = "world/getSurpriseForMind";
    public static final String worldMyPack = "world/myPack";
    public static final String conchDetailList = "studentConch/getDetailList";
    /**
     * Detail lists for conch and virtual coin live under different prefixes, studentConch/ and
     * studentVirtualCoin/.
     */
    public static final String virtualCoinDetailList = "studentVirtualCoin/getDetailList";

    public static final String worldReadInfo = "world/readInfo";
    /**
     * Only the /v2 form of combineCard is kept.
     */
    public static final String combineCardV2 = "world/combineCard/v2";
    public static final String sysTaskInit = "sysTask/init";


    public static final String todayHasFreeTimes = "world/todayHasFreeTimes";
    //活动信息V2
    public static final String activityInfoV2 = "bookactivity/getActivityInfo/v2";
    /**
     * 删除一条评论
     */
    public static final String
            deleteBookComment = "s/bookComment/delete";
    /**
     * 获取自己的活动问答列表(回答列表)
     */
    public static final String myActivityAnswerList = "bookActivityAnswer/getMyList";
    /**
     * 删除一条活动问答
     */
    public static final String deleteActivityAnswer = "bookActivityAnswer/delete";
    /**
     * 想某条问题答案点赞
     */
    public static final String praiseActivityAnswer = "bookActivityAnswer/praise";
    /**
     * 获取某条评论回复列表
     */
    public static final String
            replyListByDiscussId = "bookActivityReply/getListByDiscussId";
    /**
     * 获取我的打卡评论列表(讨论列表)
     */
    public static final String myActivityDiscussList = "bookActivityDiscuss/getMyList";
    /**
     * 根据书id获取点读音频列表
     */
    public static final String soundListByBookId = "bookSound/getSoundListByBookId";
    /**
     * bookSound/ generate-order and per-channel payment paths; soundOrderListV2 and
     * soundWithOrderState are the order read paths that follow.
     */
    public static final String
            soundGenerateOrder = "bookSound/generateOrder";
    public static final String soundAlipayPay = "bookSound/pay/alipay";

    public static final String soundWechatPay = "bookSound/pay/wechat";

    public static final String
            soundOrderListV2 = "bookSound/getOrderList/v2";

    public static final String soundWithOrderState = "bookSound/getBookSoundWithOrderState";

    /**
     * bookRound/ here is a different prefix from book/bookRound/ further down; both groups exist,
     * and paths from one cannot be swapped for the other.
     */
    public static final String
            roundListByBookId = "bookRound/getRoundListByBookId";
    public static final String
            roundQuestionList = "bookRound/getRoundQuestionList";
    public static final String
            roundSurplusTime = "bookRound/getQuestionsUseSurplusTime";
    /**
     * School and all-user rank in /v2 form; the month-rank paths schoolMonthRank and
     * allUserMonthRank are unversioned.
     */
    public static final String
            roundSchoolRankV2 = "bookRound/bookSchoolRank/v2";
    public static final String
            roundAllUserRankV2 = "bookRound/bookAllUserRank/v2";
    public static final String mindMyBookGame = "bookMind/getMyBookGame";
    /**
     * taskBase/student/getCurTask; studentTasksV2 on the next line completes the studentTasks
     * versions.
     */
    public static final String
            curTaskBase = "taskBase/student/getCurTask";
    public static final String studentTasksV2 = "task/getStudentTasks/v2";
    public static final String checkInterClassStatus = "moduleManager/getCheckInterClassStatus";

    public static final String
            appKey = "YOUR_APP_KEY";

    /**
     * Mode, level, tab and sort codes again reuse texts from "0" to "5". Equal texts across
     * families compare equal, so the field name is the only thing that tells them apart.
     */
    public static final String modeOne = "1";
    public static final String modeTwo = "2";
    public static final String modeThree = "3";
    public static final String modeFour = "4";
    public static final String levelOne = "1";
    public static final String levelZero = "0";
    public static final String tabOne = "1";
    public static final String tabTwo = "2";
    public static final String tabThree = "3";
    public static final String tabFour = "4";
    public static final String tabFive = "5";
    public static final String sortOne = "1";
    public static final String sortTwo = "2";
    /**
     * Each permission array is final only as a reference. Its elements can still be reassigned,
     * and a change made through one name is seen through every alias that points at the same
     * array. Manifest.permission values are plain permission-name strings.
     */
    public static final String[]
            readPhoneStatePermission = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Camera plus both storage permissions in one request; each is a dangerous permission granted
     * at run time, and the user may grant some and deny others.
     */
    public static final String[] cameraStoragePermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

    /**
     * The same two storage permissions as PERMISSIONS_STORAGE below, but in the opposite order and
     * as a separate array, so changing one does not change the other.
     */
    public static final String[]
            storagePermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Same contents and order as TASK_PERMISSIONS below, held in a separate array.
     */
    public static final String[] audioStoragePermissions =
            {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Storage permissions followed by the microphone; compared with audioStoragePermissions, it
     * adds read storage and puts record audio last.
     */
    public static final String[] storageAudioPermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO};

    /**
     * Besides fine location, it lists both storage permissions and phone state;
     * requiredPermissions below holds the same four in a different order, in its own array.
     */
    public static final String[] locationPermissions =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Same single permission as PERMISSIONS_CAMERA below, but a separate array object.
     */
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    /**
     * Same single permission as PERMISSIONS_RECORD_AUDIO below, in its own array.
     */
    public static final String[] recordAudioPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Same as PERMISSIONS_CALL_PHONE below, in a separate array.
     */
    public static final String[] callPhonePermissions = {Manifest.permission.CALL_PHONE};
    /**
     * SYSTEM_ALERT_WINDOW is not granted through the normal run-time permission dialog. It is
     * granted from the overlay settings screen and checked with Settings.canDrawOverlays, so
     * requesting it like the arrays above does not grant it.
     */
    public static final String[] systemAlertPermissions = {Manifest.permission.SYSTEM_ALERT_WINDOW};

    /**
     * A non-final int, so it is read at run time and can be reassigned, unlike the final codes; it
     * holds whatever was last assigned in this process.
     */
    public static int versionCode = 223;
    /**
     * Key text for the eye-mode setting; being non-final, a reassignment would make later reads
     * use a different key from earlier writes.
     */
    public static String eyeModeSettingKey = "SETTING_EYE_MODEL";

    /**
     * The two prefixes differ right after "user_", so a key built from userSmallLevelPrefix never
     * starts with userLevelPrefix, and a prefix scan for one cannot pick up the other's keys.
     */
    public static String userSmallLevelPrefix = "user_small_level_";
    public static String userLevelPrefix = "user_level_";
    /**
     * defaultLevel and initialLevel are set, while levelCount has no initializer and so starts at
     * 0 until some code assigns it.
     */
    public static int defaultLevel = 999;
    public static int levelCount;
    public static int initialLevel = 1;
    /**
     * Equal to what Boolean.toString returns for true and false, so text written from a boolean
     * matches these with equals; Boolean.parseBoolean also accepts other letter cases.
     */
    public static String trueString = "true";
    public static String falseString = "false";


    /**
     * Numeric codes held in final ints are compile-time constants, so they can be case labels in a
     * switch; the names carry only the number, and what each means is decided where it is
     * compared.
     */
    public static final int code210 = 210;
    public static final int code211 = 211;
    public static final int code212 = 212;
    public static final int code213 = 213;


    /**
     * 常用url
     */
    public static String levelRuleUrl = "s/explain/levelRule";
    /**
     * These page paths are non-final statics, so they can be reassigned at run time. The uppercase
     * aliases near the end copy the value present at class initialization and do not follow later
     * changes.
     */
    public static String experienceRuleUrl = "s/explain/experienceRule";// 经验规则
    public static String riceRegularUrl = "static/pages/student/goldrule.html";// 奖券规则
    public static String miCoinIntroduceUrl = "mobile/webView/app/currency/miCoinIntroduce";
    public static String cardIntroduceUrl = "mobile/webView/app/currency/cardIntroduce";
    public static String exchangeUrl = "mobile/webView/app/currency/exchange";// 兑换页
    /**
     * Ends in "?sourceTypeString=", so a value appended straight after it becomes that query
     * parameter: appending "2" gives ".../exchange?sourceTypeString=2". Values containing
     * characters such as & or spaces must be URL-encoded first, or they break the query.
     */
    public static String exchangeSourceUrl = "mobile/webView/app/currency/exchange?sourceTypeString=";// 兑换页
    public static String themeSeriseRightDetailUrl = "mobile/webView/app/themticSerise/rightDetail";
    public static String dailySentenceUrl = "mobile/webView/weChat/dailySentence";
    public static String shareGoodBookUrl = "mobile/webView/weChat/shareGoodBook";
    public static String iosAgreeUrl = "static/pages/ios_agree.html";
    /**
     * Already carries a query (?type=1), so any further parameter must be added with & rather than
     * ?. Appending "?id=5" would put a second question mark into the value of type.
     */
    public static String bannerRedirectUrl = "nschool/banner/redirectByType?type=1";// 轮播图
    /**
     * Also already carries a query, enter=subscribe, so extra parameters are joined with &.
     */
    public static String faqQuestionListUrl = "mobile/webView/app/faq/questionList?enter=subscribe";
    public static String worldRuleUrl = "static/pages/student/worldrule.html";// 世界地图规则
    public static final int codeSixtySix = 66;

    /**
     * A full address with scheme and host, unlike the relative page paths above it.
     */
    public static final String orderBookAppDownUrl="http://wx.example/book/activity/orderBookAppDown";


    /**
     * 弹性课程 url
     */
    public static String routeElastic = "/mobile/webView/app/elastic";

    /**
     * confirmPayment pages: rebind and bindType are sibling paths under
     * mobile/webView/app/confirmPayment/.
     */
    public static String confirmPaymentRebindUrl = "mobile/webView/app/confirmPayment/rebind";
    public static String confirmPaymentBindTypeUrl = "mobile/webView/app/confirmPayment/bindType";
    /**
     * WebView  JS 调用原生的一些回调
     */
    public static final String callbackSavePicture = "savePictureCallBack";

    /**
     * Callback names come in success and cancel pairs for choosing an image, starting a recording
     * and stopping one; callbackSavePicture and changeText have no pair. A page that waits on a
     * pair must handle both outcomes.
     */
    public static final String chooseImageSuccess = "yml.chooseImageSuccess";
    public static final String chooseImageCancel = "yml.chooseImageCancel";
    public static final String startRecordSuccess = "yml.startRecordSuccess";
    public static final String startRecordCancel = "yml.startRecordCancel";
    public static final String stopRecordSuccess = "yml.stopRecordSuccess";
    public static final String stopRecordCancel = "yml.stopRecordCancel";
    public static final String changeText = "changeText";

    /**
     * Four independent mutable switches. Nothing in the class ties one to another, so changing
     * environment does not change isTestEnv or isDevMode.
     */
    public static boolean isDevMode = false;
    public static boolean isTestEnv = false;
    public static boolean isEnabled = true;
    /**
     * The three environment names are final texts. environment starts as the same string as
     * testEnv, but compare it with equals, since a reassigned value may be built at run time.
     */
    public static final String grayReleaseEnv = "gray_release";
    public static final String testEnv = "test";
    public static final String releaseEnv = "release";
    public static String environment = testEnv;
    /**
     * Starts false; as a plain static it is shared by every screen in the process and changes only
     * by assignment or with a new process.
     */
    public static boolean isLoggedIn = false;

    /**
     * Server result codes held as ints. Any of them may appear in a switch, since all are
     * compile-time constants, but two labels with the same value in one switch do not compile.
     */
    public static final int code20004 = 20004;
    public static final int code20005 = 20005;
    public static final int code20006 = 20006;
    public static final int code20007 = 20007;
    public static final int code20008 = 20008;
    public static final int code20009 = 20009;

    /**
     * Declared out of numeric order (code200012 before code200011); declaration order has no
     * effect on the values.
     */
    public static final int code200010 = 200010;
    public static final int code200012 = 200012;
    public static final int code200011 = 200011;
    public static final int code200013 = 200013;
    public static final int code200021 = 200021;
    public static final int code200022 = 200022;
    public static final int code200023 = 200023;

    public static final int code200031 = 200031;
    public static final int code200032 = 200032;
    public static final int code200033 = 200033;
    public static final int code200034 = 200034;
    public static final int code200035 = 200035;
    public static final int code200037 = 200037;
    public static final int code200038 = 200038;
    public static final int code200039 = 200039;
    public static final int code200040 = 200040;
    public static final int code200041 = 200041;
    public static final int code200042 = 200042;
    public static final int code200043 = 200043;
    public static final int code200044 = 200044;


    /**
     * Both Simple-suffixed paths begin with a slash; exerciseAnalysisSimple is the
     * exerciseQuestionListWithAnalysis path with Simple appended to its last segment.
     */
    public static final String themeQuestionSimple = "/task/themeQuestion/getSimpleTaskQuestion";
    public static final String exerciseAnalysisSimple = "/task/exercise/getQuestionListWithAnalysisSimple";
    public static final String cooSchoolCanBuy = "/cooSchool/canBuyBySchoolIdAndChannel";


    /**
     * 获取用户购买的书籍列表
     */
    public static final String studentBook = "com/getStudentBook";
    //查询支付状态
    public static final String checkPayState = "/orderPays/checkPayState";
    /**
     * 家长奖励接口
     */
    public static final String parentRewardForTask = "/task/parentReward/getParentRewardForTask";
    /**
     * task/parentReward/ group; msgParentForParentReward sits under sysmessage/ instead, though it
     * carries ParentReward in its name.
     */
    public static final String parentRewardStudentHistory = "/task/parentReward/getStudentHistory";
    public static final String parentRewardStudentHistoryTotal = "/task/parentReward/getStudentHistoryTotal";
    public static final String parentRewardForStudent = "/task/parentReward/getParentRewardForStudent";
    public static final String msgParentForParentReward = "/sysmessage/msgParentForParentReward";
    public static final String studentGetGold = "/task/parentReward/studentGetGold";

    /**
     * pk赛接口
     */
    public static final String pkMatchHomePage = "basicapi-server/pkactivity/ul/getMatchHomePage";
    /**
     * basicapi-server/pkactivity/ paths sit at two levels, some under ul/ and some directly under
     * pkactivity/, so a call name cannot move between them without changing the endpoint.
     */
    public static final String pkMatchDetails = "basicapi-server/pkactivity/ul/getPkMatchDetails";      //PK赛详情
    public static final String pkUserInvitationList = "basicapi-server/pkactivity/ul/getUserInvitationList";      //好友邀战列表
    public static final String pkRewardMiScore = "basicapi-server/pkactivity/ul/getRewardMiScore";
    public static final String pkResultSubmit = "basicapi-server/pkactivity/ul/pkResultSubmit";      //提交PK结果
    public static final String pkMiScoreConst = "basicapi-server/pkactivity/ul/getMiScoreConst";
    public static final String pkInvitationInfo = "basicapi-server/pkactivity/ul/getInvitationInfo";
    public static final String addPkCountByParent = "basicapi-server/pkactivity/addPkCountByParent";
    public static final String pkLevelDetails = "basicapi-server/pkactivity/getLevelDetails";
    public static final String pkMatchRankForUserId = "basicapi-server/pkactivity/getMatchRankForUserId";// 当前学生pk排名
    public static final String pushPkInfoToParent = "basicapi-server/pkactivity/pushPkInfoToParent";


    public static final int code20000 = 20000;
    public static final int code20001 = 20001;
    public static final int code20002 = 20002;
    public static final int code20003 = 20003;
    /**
     * Only a count; how many attempts it yields depends on the loop that reads it.
     */
    public static final int retryCount = 3;
    public static final int code200073 = 200073;
    public static final int code200074 = 200074;
    public static final int code200074Second = 200074;
    public static final int code200075 = 200075;
    public static final int code200076 = 200076;
    public static final int code200077 = 200077;
    public static final int code200078 = 200078;
    public static final int code200079 = 200079;
    public static final int code200080 = 200080;
    public static final int code200081 = 200081;
    public static final int code200082 = 200082;
    public static final int code200083 = 200083;
    public static final int code200084 = 200084;
    public static final int code200085 = 200085;
    public static final int code200086 = 200086;
    public static final int code200087 = 200087;
    public static final int code200088 = 200088;
    public static final int code200089 = 200089;
    public static final int code200090 = 200090;
    public static final int code200091 = 200091;
    public static final int code200092 = 200092;
    public static final int code200094 = 200094;
    public static final int code200095 = 200095;
    public static final int code200096 = 200096;
    public static final int code200097 = 200097;
    public static final int code20098 = 20098;
    public static final int code200045 = 200045;
    public static final int code200046 = 200046;
    public static final int code200047 = 200047;
    public static final int code200048 = 200048;
    public static final int code200049 = 200049;
    public static final int code200052 = 200052;
    public static final int code200053 = 200053;
    public static final int code200054 = 200054;
    public static final int code200055 = 200055;
    public static final int code200056 = 200056;
    public static final int code200057 = 200057;
    public static final int code200058 = 200058;
    public static final int code200059 = 200059;
    public static final int code200060 = 200060;
    public static final int code200061 = 200061;
    public static final int code200062 = 200062;
    public static final int code200063 = 200063;
    public static final int code200064 = 200064;
    public static final int code200065 = 200065;
    public static final int code200066 = 200066;
    public static final int code200067 = 200067;
    public static final int code200068 = 200068;
    public static final int code200069 = 200069;
    public static final int code200070 = 200070;
    public static final int code200071 = 200071;
    public static final int code200072 = 200072;

    public static final int code20099 = 20099;
    public static final int code20100 = 20100;
    public static final int code20101 = 20101;
    public static final int code20102 = 20102;
    public static final int code20103 = 20103;
    public static final int code20104 = 20104;
    public static final int code20105 = 20105;
    public static final int code20106 = 20106;
    public static final int code20107 = 20107;
    public static final int code20108 = 20108;
    public static final int code20109 = 20109;
    public static final int code20110 = 20110;
    /**
     * An int, while typeFour is the string "4", so the two never compare equal as they are;
     * matching a server string against this needs a conversion such as Integer.parseInt("4") == 4.
     */
    public static final int memberTypeFour = 4;
    /**
     * Two page sizes coexist: 20 here and 10 in pageSize below. A paged list has to use the same
     * one on every request it makes.
     */
    public static final int pageSizeTwenty = 20;
    public static final int code110 = 110;
    /**
     * Keys for stored or passed values. keyMemberTime ("MemberTime") starts uppercase while
     * keyEndMemberTime starts lowercase, and key lookups are case-sensitive.
     */
    public static final String keyIsMember = "isMember";
    public static final String keyEndMemberTime = "endMemberTime";
    public static final String keyMemberTime = "MemberTime";
    public static final String keySetHeadWearSuccess = "setHeadWearSuccess";
    public static final String keyMineMenuConfigMemberDes = "mineMenuConfigMemberDes";
    public static final String keyEveryDaySign = "everyDaySign";
    public static final String keyAbtest = "abtest";
    /**
     * Unlike the request paths, every route begins with a slash. Each string is matched as
     * written, so renaming one means changing every place that opens it by that text.
     */
    public static final String routeMessageList = "/message/list";
    public static final String routeMineMembercenter = "/mine/membercenter";
    public static final String routeMineUserinfo = "/mine/userinfo";
    public static final String routeBookactivityDetail = "/bookactivity/detail";
    public static final int pageSize = 10;
    public static final String routeBookactivityRound = "/bookactivity/round";
    public static final String routeWorldMap = "/world/map";
    public static final String routeMineComment = "/mine/comment";
    public static final String routeUserinfoLevel = "/mine/userinfo/level";
    public static final String routeActivityMain = "/activity/main";
    public static final String routeAppMain = "/app/main";
    public static final String routeMineTicket = "/mine/ticket";
    public static final String routeTaskBaseDetailStudent = "/taskBase/detail/student";
    public static final String routeTaskBaseReadComment = "/taskBase/readComment";
    public static final String routeTaskBaseRead3Detail = "/taskBase/read3detail";
    public static final String routeTaskBaseBookBaseDetail = "/taskBase/bookBaseDetail/student";
    public static final String routeTaskBaseThemeStudent = "/taskBase/theme/student";
    public static final String routeTaskBaseThemeStudentV2 = "/taskBase/theme/student/v2";
    public static final String routeTaskBaseReadStudent = "/taskBase/read/student";
    public static final String routeTaskBaseExerciseStudent = "/taskBase/exercise/student";
    public static final String routeTaskBaseTermReviewStudent = "/taskBase/termReview/student";
    public static final String routeEvalEntry = "/eval/entry";
    public static final String routeEvalEntryHistory = "/eval/entryHistory";
    public static final String routeOpenWebView = "/open/webView";
    public static final String routeWritingWriting = "/writing/writing";
    public static final String routeReadPlanList = "/readPlan/list";
    public static final String routeTeacherReadPlan = "/teacher/readPlan";
    /**
     * These _MapUrl routes sit under /dynamic/, a naming style separate from the plain screen
     * routes above.
     */
    public static final String routeNewUserTaskMap = "/dynamic/newUserTask_MapUrl";
    public static final String routeBookActivityListMap = "/dynamic/bookActivityList_MapUrl";
    public static final String routeFavoriteActivityListMap = "/dynamic/favoriteActivityList_MapUrl";
    public static final String routeBaseSubActivity = "/base/sub_activity";

    //route
    public static final String routeMyExperience = "/dynamic/myExperience_MapUrl";
    /**
     * More /dynamic/ routes with the _MapUrl suffix, like those just above.
     */
    public static final String routeMyFavoriteCollection = "/dynamic/myFavoriteCollection_MapUrl";
    public static final String routeMyBookShelf = "/dynamic/myBookShelf_MapUrl";
    public static final String routeReadAchievement = "/dynamic/readAchievement_MapUrl";
    public static final String routeSoundDailySentence = "/sound/daily_sentence";
    public static final String routeSoundGuide = "/sound/guide";
    public static final String routeSoundAudio = "/sound/audio";
    /**
     * This in-app purchase route has the _MapUrl suffix but lives under /mine/, not /dynamic/.
     */
    public static final String routeInappPurchase = "/mine/inapppurchase_MapUrl";
    public static final String routeWinterStudent = "/taskBase/winter/student";
    public static final String routeAppSplash = "/app/splash";
    /**
     * The routes from here on start with /app/, the same start as routeAppMain and routeAppSplash;
     * some end with _url and some name a page directly.
     */
    public static final String routeHuaweiLogin = "/app/huawei/loginactivityv2_url";
    public static final String routeExceptHwRegist ="/app/except_hw/except_hw_registpage_url";
    public static final String routeBuyAudioPage ="/app/buyaudiopage_url";
    public static final String routeAppChat = "/app/chat";
    public static final String routeParentRewardDetail = "/app/parent_reward/detail";
    public static final String routeParentRewardRecord = "/app/parent_reward/record";
    public static final String routeScanningErweima = "/app/scanning_erweima";

    /**
     * Negative int codes, like errorCodeExpired; they compare with == against int results.
     */
    public static final int errorCodeMinus24 = -24;

    public static final int errorCodeMinus25 = -25;
    /**
     * stateCode100 and stateCode101 are ints, while code100 and code101 near the top are the
     * strings "100" and "101"; they never compare equal without a conversion.
     */
    public static final int stateCode100 = 100;
    public static final int stateCode101 = 101;

    /**
     * Broadcast action names in reverse-domain form. An IntentFilter matches an action only on
     * exact string equality, so sender and receiver must both use these constants. There are six:
     * end, open, pause, continue, task show and task continue.
     */
    public static final String actionEndProtectEye = "com.student.yuwen.elrira.END_PROTECT_EYE_ACTION";
    public static final String actionOpenProtectEye = "com.student.yuwen.elrira.OPEN_PROTECT_EYE_ACTION";
    public static final String actionPauseProtectEye = "com.student.yuwen.elrira.PAUSE_PROTECT_EYE_ACTION";
    public static final String actionContinueProtectEye = "com.student.yuwen.elrira.CONTINUE_PROTECT_EYE_ACTION";
    public static final String actionTaskShowProtectEye = "com.student.yuwen.elrira.TASK_SHOW_PROTECT_EYE_ACTION";
    public static final String actionTaskContinueProtectEye = "com.student.yuwen.elrira.TASK_CONTINUE_PROTECT_EYE_ACTION";

    /**
     * book/ prefix paths; idiomStoryIdiomList is distinct from idiomList under idiomStory/ above.
     */
    public static final String queryHotlists = "book/queryHotlists";// 大家都在读的上榜图书接口
    public static final String idiomStoryIdiomList = "book/idiomStory/idiomList";


    //*********************   登录注册 url  **********************
    public static final String loginByDeviceId = "user/loginByDeviceId";
    public static final String checkMobile = "user/checkMobile";
    public static final String userLogin = "user/login";
    public static final String userAuthCode = "user/authCode";
    public static final String userBackPassword = "user/backPassword";
    public static final String userRegister = "user/register";
    public static final String userLoginAndRegisterByOpenId="user/loginAndRegisterByOpenId";
    public static final String bindMobile="user/bindMobile";

    /**
     * Three track paths under user/, one per page; trackForgetPassWordClickServer further down is
     * a fourth.
     */
    public static final String trackResetPasswordPage = "user/trackResetPasswordPage";
    public static final String trackLoginRegisterPage = "user/trackLoginRegisterPage";
    public static final String trackPassWordAuthCodePage = "user/trackPassWordAuthCodePage";
    /**
     * 获取精彩书籍列表
     */
    public static final String queryBookNiceList = "book/comment/queryBookNiceList";
    /**
     * 获取全部书籍列表
     */
    public static final String queryBookList = "book/comment/queryBookList";
    /**
     * 获取精彩评论
     */
    public static final String queryNiceList = "book/comment/queryNiceList";
    /**
     * 获取班级列表
     */
    public static final String queryClassList = "book/comment/queryClassList";
    //获取我的评论列表
    public static final String queryMyCommentList = "book/comment/queryMyCommentList";
    //活动订单详情
    public static final String myOrderDetail = "activity/getMyOrderDetail";

    /**
     * Counterpart by name to praiseBookComment, under the same s/bookComment/ prefix.
     */
    public static final String cancelPraise = "s/bookComment/cancelPraise";
    /**
     * firstUseAppMission/ group: all missions, finish one, mission gold and finished status.
     */
    public static final String allMissionByUserId = "firstUseAppMission/getAllMissionByUserId";
    public static final String finishOneMission = "firstUseAppMission/finishOneMission";
    public static final String missionGold = "firstUseAppMission/getMissionGold";
    public static final String finishedStatus = "firstUseAppMission/getFinishedStatus";//获取完成状态


    /**
     * bookbaseListByName with Index appended to the last segment; the two are separate endpoints.
     */
    public static final String bookbaseListByNameIndex = "bookbase/getListByNameIndex";

    //****************** 个人中心修改个人信息接口 **************
    public static final String updateStudentBaseInfo = "userinfo/updateStudentBaseInfo";

    /**
     * userlevel/ group: level, big-bag draw and check, and upgrade check.
     */
    public static final String userLevel = "userlevel/getUserLevel";
    public static final String drawLevelBigBag = "userlevel/drawLevelBigBag";
    public static final String checkUpgrade = "userlevel/checkUpgrade";
    public static final String checkUserBigBag = "userlevel/checkUserBigBag";
    public static final String setActivityGold = "bookactivity/setActivityGold ";

    /**
     * virtualCoin/pay/ continues here with getVirtualCoin, the two result paths and the combined
     * coin-and-conch read; buyToolByVirtualCoin uses studentVirtualCoin/ instead.
     */
    public static final String getVirtualCoin = "virtualCoin/pay/getVirtualCoin";
    public static final String buyToolByVirtualCoin = "studentVirtualCoin/buyToolByVirtualCoin";
    public static final String virtualCoinAliResult = "virtualCoin/pay/aliResult";
    public static final String virtualCoinWechatResult = "virtualCoin/pay/wechatResult";
    public static final String virtualCoinAndConch = "virtualCoin/pay/getVirtualCoinAndConch";

    /**
     * plan/read/student/ group for reading plans; readPlanProgressNoRank, which begins with a
     * slash, is a separate endpoint from readPlanProgress.
     */
    public static final String readPlanList = "plan/read/student/getList";

    public static final String readPlanProgress = "plan/read/student/getProgress";          //作业阅读进度

    public static final String readPlanProgressNoRank = "/plan/read/student/getProgressNoRank";

    public static final String readPlanQuestion = "plan/read/student/getQuestion";          //作业题目

    public static final String readPlanClock = "plan/read/student/clock";                   //学生 提交作业

    public static final String readPlanRankList = "plan/read/student/getRankList";          //学生 作业排行

    public static final String readPlanNewReadPlans = "plan/read/student/newReadPlans";     //学生 作业上新

    public static final String readPlanLastCheckPotId = "plan/read/student/getLastCheckPotId";


    /**
     * student/victory/ holds both victoryList above and this drawRound path.
     */
    public static final String victoryDrawRound = "student/victory/drawRound";          //荣耀榜上轮抽奖

    /**
     * book/bookRound/ group; its paths are distinct from the bookRound/ group above even where
     * names resemble each other, such as the rank calls.
     */
    public static final String bookRoundStatus = "book/bookRound/queryRoundStatus";   //活动状态

    public static final String bookRoundSubmit = "book/bookRound/submit";  //游戏提交


    public static final String bookRoundGoldDetails = "book/bookRound/getMyGoldDetails"; //游戏奖券明细

    public static final String bookRoundBoxes = "book/bookRound/getBoxes";

    public static final String bookRoundOpenBox = "book/bookRound/openBox";

    public static final String bookRoundHonour = "book/bookRound/honour";    //查询游戏成就

    public static final String bookRoundMyHonour = "book/bookRound/getMyHonour";    //获取成就

    public static final String bookRoundRand = "book/bookRound/bookRoundRand";      //查询游戏当前排名

    public static final String bookActivityRand = "book/bookRound/bookActivityRand";//活动当前排名排名


    public static final String bookRoundUserGameInfo = "book/bookRound/getUserGameInfo"; //查询游戏个人信息

    /**
     * Only task/submit/v2; no unversioned task/submit path is in the class.
     */
    public static final String submitV2 = "task/submit/v2";


    /**
     * Version glued to the segment as submitReadScoreV3, unlike submitReadScoreV2, which uses a
     * /v2 segment under taskBase/student/.
     */
    public static final String submitReadScoreV3 = "task/read/student/submitReadScoreV3";  //读作业的提交作业


    public static final String readStudentDetail = "task/read/getStudentReadDetail";

    public static final String taskBaseStar = "task/taskBase/student/getStar";

    public static final String eduyunBaseInfo = "eduyun/getBaseInfo";

    /**
     * user/ buy-confirmation paths: query, confirm again, delete, two open-control checks and a
     * virtual-coin confirm, each its own endpoint.
     */
    public static final String queryBuySureInfo = "user/queryBuySureInfo";   //获取是否是二次确认

    public static final String againBuySureInfo = "user/againBuySure";// 再次确认是否购买

    public static final String deleteBuySure = "user/deleteBuySure";         //删除 二次确认

    public static final String isHasOpenControl = "user/isHasOpenControl";  //判断是否 二次确认 接口

    public static final String isHasOpenControlNew = "user/isHasOpenControlNew"; //判断是否二次确认

    public static final String virtualCoinBuySure = "user/virtualCoinBuySure";   //虚拟币二次确认


    /**
     * The only path in the class that names a step.
     */
    public static final String bindParentStep1 = "user/bindParentStep1";    //绑定家长

    /**
     * Third basics/appindex/ path, with appIndexInfo and displayVipFlag.
     */
    public static final String vipControlInfo = "basics/appindex/vipControlInfo";

    public static final String taskBookBaseQuestionListSimple = "/task/bookBase/student/getTaskQuestionListSimple";

    public static final String themeTaskQuestionSimple = "/task/theme/getTaskQuestionWithResultForStudentSimple";

    public static final String trackForgetPassWordClickServer = "user/trackForgetPassWordClickServer";


    //登出
    public static final String logout = "userinfo/logout";

    /*******   账户中心接口 *********/
    public static final String registerVisitor = "user-center/user/lg/registerVisitor";
    //判断手机号是否存在 url
    public static final String isMobileExist = "user-center/user/lg/isMobileExist";
    //密码登录
    public static final String loginByPwd = "user-center/user/lg/loginByPwd";
    //发送验证码
    public static final String sendAuthCode = "user-center/user/code/sendAuthCode";
    //找回密码
    public static final String backPwd = "user-center/user/pwd/backPwd";
    //手机号注册
    public static final String registerByMobile = "user-center/user/lg/registerByMobile";
    //是否存在密码
    public static final String isPwdExist = "user-center/user/pwd/isPwdExist";
    //验证码登录
    public static final String loginByMobile = "user-center/user/lg/loginByMobile";
    //修改密码
    public static final String setNewPwd = "user-center/user/pwd/setNewPwd";
    //openid登录 注册
    public static final String loginOrRegisterByOpenId = "user-center/user/lg/loginOrRegisterByOpenId";
    //dToken登录
    public static final String loginByDtoken = "user-center/user/lg/loginByDtoken";
    //退出登录
    public static final String lgLogout = "user-center/user/lg/logout";
    //绑定手机号并设置密码
    public static final String bindMobileAndSetPwd = "user-center/user/pwd/bindMobileAndSetPwd";
    //获取省份及拼音
    public static final String provinceWithFirstLetter = "user-center/user/sch/getProvinceWithFirstLetter";
    /**
     * getProvinceList and getProvinceWithFirstLetter are separate endpoints under
     * user-center/user/sch/; schoolSearchYuwen moves to the school-center/ prefix.
     */
    public static final String provinceList = "user-center/user/sch/getProvinceList";
    //学校模糊搜索
    public static final String schoolSearchYuwen = "school-center/school/search/getYuwenSchoolFromSolr";

    public static final String clientService = "system/clientService";

    public static final String displayVipFlag = "basics/appindex/displayVipFlag";

    /**
     * book/bookMind/ group: list by book, query, submit draft, submit answer and rank; submitDraft
     * and submitAnswer are separate calls.
     */
    public static final String bookMindListByBookId = "book/bookMind/listByBookId";
    public static final String bookMindQuery = "book/bookMind/query";
    public static final String bookMindSubmitDraft = "book/bookMind/submitDraft";
    public static final String bookMindSubmitAnswer = "book/bookMind/submitAnswer";
    public static final String bookMindQueryRank = "book/bookMind/queryRank";
    /**
     * book/comment/submit, next to the other book/comment/ query paths above.
     */
    public static final String commentSubmit = "book/comment/submit";

    /**
     * Fields declared in an interface are implicitly public static final, so these strings are
     * compile-time constants like the class fields and are reached as, for example,
     * ShareFaqApi.shareVideo.
     */
    public interface ShareFaqApi {
        /**
         * Ends with a slash, so a value appended directly becomes the next path segment: appending
         * "12" gives ".../shareVideo/12".
         */
        String shareVideo = "mobile/webView/weChat/shareVideo/";//分享视频
        String faqIndex = "mobile/webView/app/faq/faqIndex";
    }

    public interface ParentBindApi {
        /**
         * user/isBindParent, distinct from userinfoIsBindParent under userinfo/.
         */
        String isBindParent = "user/isBindParent";
    }


    /*****主题阅读接口地址*******/
    public interface ThemeReadApi {
        /**
         * Every path here sits under themeRead/, split across the activity/, book/ and
         * themeReadMedal/ subpaths.
         */
        String themeBookChapterList = "themeRead/activity/themeBookChapterList";//主题阅读列表
        String themeActivity = "themeRead/activity/themeActivity";//主题活动
        String dayList = "themeRead/activity/dayList";//阅读主题天数列表
        String miCoin = "themeRead/activity/getMiCoin";//阅读主题获取毫米币
        String bookChapter = "themeRead/book/chapter";//阅读主题章节列表
        String medalList = "themeRead/themeReadMedal/medalList";//阅读主题用户获得成就列表
        String allMedalList = "themeRead/themeReadMedal/AllList";//阅读主题用户所有成就列表
        String bookPopUp = "themeRead/book/themeReadBookPopUp";//主题阅读活动入口弹框
    }

    /**
     * 协议接口
     */
    public interface ProtocolApi {
        /**
         * privateProtocol ends in private, while PRIVACY_URL below ends in privacy; they are
         * different page paths.
         */
        String privateProtocol = "mobile/webView/app/protocol/private";//隐私协议
        String userProtocol = "mobile/webView/app/protocol/user";//用户协议
    }



    // Web pages the screens open (paths on the web host).
    public static final String PRIVACY_URL = "mobile/webView/app/protocol/privacy";
    /**
     * PRIVACY_URL is final and set from a literal, so this alias is itself a compile-time constant
     * and is inlined like any literal.
     */
    public static final String PRIVACY_POLICY_URL = PRIVACY_URL;
    public static final String ORDER_ICON_URL = "mobile/webView/app/order/myOrder";
    /**
     * These four aliases copy non-final statics declared earlier, so they are not compile-time
     * constants and take the value present when the class initializes; reassigning
     * cardIntroduceUrl later leaves CONCH_RULE_URL unchanged. Moving an alias above its source
     * while reading it by simple name would be an illegal forward reference and would not compile.
     */
    public static final String CONCH_RULE_URL = cardIntroduceUrl;
    public static final String MIBI_RULE_URL = miCoinIntroduceUrl;
    public static final String DEFAULT_EXCHANGE_URL = exchangeUrl;
    public static final String EXCHANGE_CARD_URL = exchangeSourceUrl;
    public static final String ORDER_BOOK_BANNER_URL = "mobile/webView/app/orderBook/banner";
    /**
     * BIND_PARENT_PAGE and BINDING_PARENT_PAGE hold the same text.
     */
    public static final String BIND_PARENT_PAGE = "mobile/webView/app/bindParent";
    public static final String BINDING_PARENT_PAGE = BIND_PARENT_PAGE;
    public static final String HELP_URL = "static/pages/help.html";
    /**
     * Copies faqQuestionListUrl at class initialization, including its ?enter=subscribe query.
     */
    public static final String USUAL_QUESTION_URL = faqQuestionListUrl;
    public static final String mc = "mobile/webView/app/material";
    /**
     * MY_LEVEL_INFO and UPGRADE_RULE_INFO copy levelRuleUrl and experienceRuleUrl at class
     * initialization, like the aliases above.
     */
    public static final String MY_LEVEL_INFO = levelRuleUrl;
    public static final String UPGRADE_RULE_INFO = experienceRuleUrl;
    public static final String shareBaseUrl = "mobile/webView/weChat/shareSound";
    public static final String SHARE_TRACK_SOURCE = "app";
    /** Level badges are the mipmaps LEVEL_ICON_PREFIX + level. */
    public static final String LEVEL_ICON_PREFIX = "icon_level_";

    // Server flags the screens compare with.
    public static final int DISPLAY_FLAG = 1;
    /**
     * DISPLAY_FLAG and ICON_LIGHT are both 1, and VIP_GUIDE_HIDDEN and FLAG_NOT_COLLECTED are both
     * 0; a comparison against any name in a pair matches the same server number.
     */
    public static final int ICON_LIGHT = 1;
    public static final int VIP_GUIDE_HIDDEN = 0;
    public static final int FLAG_NOT_COLLECTED = 0;
    /**
     * OVER_TIME_STATE and STATE_OVER_TIME are two more names for the value 2, all compile-time
     * constants.
     */
    public static final int BOOK_STATE_OVERTIME = 2;
    public static final int OVER_TIME_STATE = BOOK_STATE_OVERTIME;
    public static final int STATE_OVER_TIME = BOOK_STATE_OVERTIME;

    // Preference keys.
    public static final String protectEyeKey = "protectEyeKey";
    /**
     * protectEyeKey, EYE_MODEL_OPEN_KEY and eyeModeSettingKey above hold different texts, so each
     * names its own stored entry.
     */
    public static final String EYE_MODEL_OPEN_KEY = "eyeModelOpen";

    // Permissions the screens ask for.
    public static final String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * startPermissions and PMS_PERMISSIONS refer to the very same array as requiredPermissions,
     * not copies; writing an element through any of the three names changes what all three see.
     */
    public static final String[] startPermissions = requiredPermissions;
    public static final String[] PMS_PERMISSIONS = requiredPermissions;
    /**
     * ms is the same array object as PERMISSIONS_STORAGE, not a copy.
     */
    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] ms = PERMISSIONS_STORAGE;
    public static final String[] TASK_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    /**
     * RECORD_PERMISSIONS is the same array object as PERMISSIONS_RECORD_AUDIO.
     */
    public static final String[] RECORD_PERMISSIONS = PERMISSIONS_RECORD_AUDIO;
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * CAMERA_PERMISSIONS and mr both point at the PERMISSIONS_CAMERA array.
     */
    public static final String[] CAMERA_PERMISSIONS = PERMISSIONS_CAMERA;
    public static final String[] mr = PERMISSIONS_CAMERA;
    public static final String[] PERMISSIONS_CALL_PHONE = {Manifest.permission.CALL_PHONE};
    /**
     * mt points at the PERMISSIONS_CALL_PHONE array.
     */
    public static final String[] mt = PERMISSIONS_CALL_PHONE;

    // Run-time state shared by the screens and the players.
    public static String currentBookId = "";
    /**
     * shareBookId, shareAlbumId and bannerId have no initializer and start as null, unlike
     * currentBookId and distinctId, which start empty; calling a method on one of the three before
     * it is assigned throws NullPointerException.
     */
    public static String shareBookId;
    public static String shareAlbumId;
    public static String bannerId;
    public static String distinctId = "";
    /**
     * Booleans without an initializer start false. None of these fields is volatile or
     * synchronized, so a write on one thread is only guaranteed visible on another when some
     * synchronization orders the two.
     */
    public static boolean isForeground;
    public static boolean activityVisible;
    public static boolean audioPageActive;
    public static boolean launchFlag;
    public static boolean isAlarmRinging;
    public static boolean allowNonWifiPlay;
    public static boolean exitOnNonWifi;
    /**
     * needMobileNetworkConfirm, showNotWifiAlertEnabled and romCheckEnabled start true; every
     * other flag in this group starts false.
     */
    public static boolean needMobileNetworkConfirm = true;
    public static boolean showNotWifiAlertEnabled = true;
    public static boolean reopenPlayerOnRestart;
    public static boolean returnToPlayPage;
    public static boolean romCheckEnabled = true;
}
