/*
 * Collects the event-name strings under which the app's statistics points are recorded, one public
 * static final String per tracked click, long press, page view or show count. There is no instance
 * state and there are no methods; callers read a field to get the name to record. Each value is a
 * compile-time constant, so javac copies the literal into every class that uses it, and a changed
 * value reaches a caller only after that caller is recompiled. The string value, not the field
 * name, identifies an event, and several naming schemes sit side by side in the values.
 */
package app.elrira.code;

// 与统计点对应, 用于记录点击事件
public class StatsEventNames {

    /**
     * The seven readTogetherDetail names differ by a stage segment in the value (DetailIng,
     * DetailEnd, DetailWill) and then the action; DetailIng and DetailEnd each have bookshelf,
     * Ebook and Mindmapping variants, while DetailWill has only the bookshelf one.
     */
    public static final String readTogetherDetailIngAddBookShelf = "kSta_R_ReadTogether_DetailIng_Add_BookShelf";
    public static final String readTogetherDetailIngEbook = "kSta_R_ReadTogether_DetailIng_Ebook";
    public static final String readTogetherDetailIngMindmapping = "kSta_R_ReadTogether_DetailIng_Mindmapping";
    /**
     * Same three actions as the DetailIng group just above, but a different stage segment, so a
     * bookshelf add is counted under a different name depending on which stage constant the caller
     * picks.
     */
    public static final String readTogetherDetailEndAddBookShelf = "kSta_R_ReadTogether_DetailEnd_Add_BookShelf";
    public static final String readTogetherDetailEndEbook = "kSta_R_ReadTogether_DetailEnd_Ebook";
    public static final String readTogetherDetailEndMindmapping = "kSta_R_ReadTogether_DetailEnd_Mindmapping";
    public static final String readTogetherDetailWillAddBookShelf = "kSta_R_ReadTogether_DetailWill_Add_BookShelf";

    // 一起读 - 书架页面 - 点击想读的书
    public static final String readTogetherBookShelfWantRead = "kSta_R_ReadTogether_BookShelf_WantRead";

    // 一起读 - 书架页面 - 编辑 - 在读
    public static final String readTogetherBookShelfReadIngEdit = "kSta_R_ReadTogether_BookShelf_ReadIng_edit";

    // 一起读 - 书架页面 - 编辑 - 想读
    public static final String readTogetherBookShelfWantReadEdit = "kSta_R_ReadTogether_BookShelf_WantRead_edit";

    // 以下是 我的 - 相关
    // 签到
    public final static String mineSign = "kSta_M_Mine_Sign";
    // 购买电子书记录
    public final static String mineBuyEbookRecord = "kSta_M_Mine_BuyEbookRecord";
    // 购买电子书记录 - 书详情
    public final static String mineBuyEbookRecordEveryBook = "kSta_M_Mine_BuyEbookRecord_everyBook";
    /**
     * The value ends in the segment riceDold, the same as the field name; keep the string exactly
     * as written, because changing it changes the name the event is recorded under while renaming
     * the field does not.
     */
    public final static String mineRiceDold = "kSta_M_Mine_riceDold";
    //  点亮城市详情
    public final static String mineLightCity = "kSta_M_Mine_lightCity";
    // 任务结果 - 查看全部题目
    public final static String taskResultLookAllQuestion = "Ksta_T_Task_TaskResult_LookAllQuestion";
    // 点亮城市 - 失败 - 错误城市
    public final static String mineLightCityFailed = "kSta_M_Mine_lightCity_Failed";
    // 点亮城市 - 成功
    public final static String mineLightCitySuccessful = "kSta_M_Mine_lightCity_Successful";
    // 我的标签 - 使用万用标签
    public final static String mineMyTagUseUniversalChip = "kSta_M_Mine_MyTag_use_Universal_chip";

    // 以下是 阅读 - 相关
    // 电子书 - 展示目录
    public static final String ebookShowChapterList = "kSta_R_Ebook_Show_ChapterList";
    // 电子书 - 点击进度条
    public static final String ebookClickProgress = "kSta_R_Ebook_Click_Progress";
    // 电子书 - 去购买页面
    public static final String ebookGoToBuy = "kSta_R_Ebook_Go_To_Buy";
    // 电子书 - 去分享
    public static final String ebookGoShare = "kSta_R_Ebook_Go_Share";
    // 电子书 - 分享成功
    public static final String ebookShareSuccessful = "kSta_R_Ebook_Share_Successful";

    // 以下是 我的 - 相关
    // 购买历史订单 - 退款按钮
    public static final String mineBookOrderHistoryRefundButtonClick = "kSta_M_Mine_BookOrderHistory_RefundButton_Click";

    // 以下是 一起读- 相关
    public static final String readTogetherRoundChooseDiplomaClick = "kSta_R_ReadTogether_RoundChoose_Diploma_Click";
    /**
     * Box and Diploma are two separate RoundChoose names, both ending in _Click, so choosing
     * either is counted on its own.
     */
    public static final String readTogetherRoundChooseBoxClick = "kSta_R_ReadTogether_RoundChoose_Box_Click";
    /**
     * Unlike most neighbours this value has no _Click suffix; it is a different string from the
     * later rtTaskHistoryListGoToShareButtonClick and rtTaskReportStatistics names, which share
     * only the kSta_R_RT_ prefix.
     */
    public static final String rtHistoryTask = "kSta_R_RT_HistoryTask";

    // 已点亮城市详情
    public static final String lightedCityDetailShowTimes = "kSta_T_LightedCityDetail_ShowTimes";
    /**
     * This group shares the kSta_T_LightedCityDetail_ prefix, unrelated to the
     * kSta_M_Mine_lightCity prefix used by mineLightCity and its Failed and Successful variants,
     * so the two sets never overlap.
     */
    public static final String lightedCityDetailPostCardButtonClick = "kSta_T_LightedCityDetail_PostCardButton_Click";
    /**
     * Ends in _LongPress rather than _Click, so this name counts long presses of the record
     * button, not taps.
     */
    public static final String lightedCityDetailRecordVoiceButtonLongPress = "kSta_T_LightedCityDetail_RecordVoiceButton_LongPress";
    public static final String lightedCityDetailRecordAgainButtonClick = "kSta_T_LightedCityDetail_RecordAgainButton_Click";
    /**
     * Record again and post voice are separate names, so each press is counted on its own name,
     * apart from the long press that starts recording.
     */
    public static final String lightedCityDetailPostVoiceButtonClick = "kSta_T_LightedCityDetail_PostVoiceButton_Click";

    // 注册 / 登录
    public static final String registerButtonClick = "kSta_T_RegisterButton_Click";
    /**
     * A different value from registerButtonClick and from the tourist login below, so each of the
     * three buttons is counted under its own name.
     */
    public static final String loginButtonClick = "kSta_T_LoginButton_Click";
    public static final String loginAsTouristButtonClick = "kSta_T_LoginAsTouristButton_Click";

    // 引导去应用商店评论弹框
    public static final String appStoreCommentPopViewShowTimes = "kSta_Share_LeadingToAppStoreComment_PopView_ShowTimes";
    /**
     * The pop-up's show count and its three button clicks are four distinct names under
     * kSta_Share_LeadingToAppStoreComment_PopView_.
     */
    public static final String appStoreCommentPopViewNiceCommentButtonClick = "kSta_Share_LeadingToAppStoreComment_PopView_NiceCommentButton_Click";
    public static final String appStoreCommentPopViewFeedBackButtonClick = "kSta_Share_LeadingToAppStoreComment_PopView_FeedBackButton_Click";
    public static final String appStoreCommentPopViewIgnoreButtonClick = "kSta_Share_LeadingToAppStoreComment_PopView_IgnoreButton_Click";
    /**
     * This settings entry uses the kSta_M_Mine_Setting_ prefix, not the kSta_Share_ prefix of the
     * pop-up names above, even though its value also contains GoToAppStoreComment, so a search on
     * the pop-up prefix will not find it.
     */
    public static final String mineSettingGoToAppStoreCommentClick = "kSta_M_Mine_Setting_GoToAppStoreComment_Click";

    // 我的 - 邀请同学
    public static final String mineInviteClassMatesClick = "kSta_M_Mine_InviteClassMates_Click";
    /**
     * The invite page's show count is split across two names by the NoData and HasData segment, so
     * the page's total shows are the sum of both.
     */
    public static final String mineInviteClassMatesNoDataShowTimes = "kSta_M_Mine_InviteClassMates_NoData_ShowTimes";
    public static final String mineInviteClassMatesHasDataShowTimes = "kSta_M_Mine_InviteClassMates_HasData_ShowTimes";
    /**
     * The button and rule-button names differ from the entry click above only in the segment after
     * InviteClassMates, so each must be used exactly.
     */
    public static final String mineInviteClassMatesButtonClick = "kSta_M_Mine_InviteClassMatesButton_Click";
    public static final String mineInviteClassMatesRuleButtonClick = "kSta_M_Mine_InviteClassMatesRuleButton_Click";
    public static final String mineInviteClassMatesTotalConchAreaClick = "kSta_M_Mine_InviteClassMates_TotalConchArea_Click";
    /**
     * This value sits under ConchHistory, not InviteClassMates, so it is a different event from
     * the TotalConchArea click just above.
     */
    public static final String mineConchHistoryConchRuleButtonClick = "kSta_M_Mine_ConchHistory_ConchRuleButton_Click";

    public static final String rtTaskHistoryListGoToShareButtonClick = "kSta_R_RT_TaskHistoryList_GoToShareButton_Click";
    public static final String idiomListSearchClicked = "kSta_R_IdiomList_Search_Clicked";
    public static final String activityDetailsIntroductionPlayClick = "kSta_R_Activity_Details_Introduction_Play_Click";
    /**
     * The value uses the segment ReadToghter, as does the Discuss variant below; an exact search
     * for ReadTogether will not match either one.
     */
    public static final String readTogetherIntroductionDetails = "kSta_R_ReadToghter_Introduction_Details";
    public static final String readTogetherIntroductionDetailsDiscuss = "kSta_R_ReadToghter_Introduction_Details_Discuss";

    // 一起读 - 详情 - 推荐 - 点击推荐书
    public static final String readTogetherBookRecommendBookDetails = "kSta_R_Book_Recommend_Book_Details";

    // 以下是 - 我的 - 荣誉 - 相关内容
    public static final String mineHonourClick = "kSta_M_Mine_Honour_Click";
    /**
     * Share and Close clicks share the kSta_M_Mine_Honour_ prefix with mineHonourClick, and each
     * is recorded under its own name.
     */
    public static final String mineHonourShareClick = "kSta_M_Mine_Honour_Share_Click";
    public static final String mineHonourCloseClick = "kSta_M_Mine_Honour_Close_Click";

    // 以下是 - 我的 - 荣誉 - 排名
    public static final String mineRankMonthSchool = "kSta_M_Mine_Rank_Month_School";
    /**
     * Monthly rank comes in School and Nationwide scopes, each with a view name and a _Share_Click
     * name; the later mineRankMonthly constants use MothySchoolShare and MothyCountryShare and are
     * different strings.
     */
    public static final String mineRankMonthSchoolShareClick = "kSta_M_Mine_Rank_Month_School_Share_Click";
    public static final String mineRankMonthNationwide = "kSta_M_Mine_Rank_Month_Nationwide";
    public static final String mineRankMonthNationwideShareClick = "kSta_M_Mine_Rank_Month_Nationwide_Share_Click";

    /**
     * The city icon, send-friend button and voice button names share the kSta_M_Mine_Map_ prefix
     * but sit on different page segments, CountryDetail and CityCardDetail.
     */
    public static final String mineMapCountryDetailCityIconClick = "kSta_M_Mine_Map_CountryDetail_CityIcon_Click";
    public static final String mineMapCityCardDetailSendFriendBtnClick = "kSta_M_Mine_Map_CityCardDetail_SendFriendBtn_Click";
    public static final String mineMapCityCardDetailVoiceBtnClick = "kSta_M_Mine_Map_CityCardDetail_VoiceBtn_Click";
    /**
     * This value is on CityCard, while the voice button above is on CityCardDetail; the strings
     * differ in that segment, so the two are separate events.
     */
    public static final String mineMapCityCardPlayVoiceBtnClick = "kSta_M_Mine_Map_CityCard_PlayVoiceBtn_Click";

    /**
     * The field names say Bag while every value says MyBag; these three names cover opening,
     * buying and paying for the city light card and share the kSta_M_Mine_MyBag_CityLightCard
     * prefix.
     */
    public static final String mineBagCityLightCardBtnClick =  "kSta_M_Mine_MyBag_CityLightCardBtn_Click";
    public static final String mineBagCityLightCardBuyBtnClick =  "kSta_M_Mine_MyBag_CityLightCard_BuyBtn_Click";
    public static final String mineBagCityLightCardPayMoneyBtnClick =  "kSta_M_Mine_MyBag_CityLightCard_PayMoneyBtn_Click";

    /**
     * 我的 点亮城市
     */
    public static final String mineLightCityChooseCardPageViewBrowseCount =  "kSta_M_Mine_LightCity_ChooseCardPageView_BrowseCount";
    /**
     * Choose-card button on the choose-card page, distinct from the BrowseCount name above, which
     * counts views of the same page.
     */
    public static final String mineLightCityChooseCardPageViewChooseCardBtnClick =  "kSta_M_Mine_LightCity_ChooseCardPageView_ChooseCardBtn_Click";
    /**
     * The value contains FinshedChooseBtn; lookups must use that exact spelling.
     */
    public static final String mineLightCityCardListFinshedChooseBtnClick =  "kSta_M_Mine_LightCity_CardList_FinshedChooseBtn_Click";
    /**
     * Each light-city page has its own _BrowseCount view name, paired with the _Click name of its
     * main button, here EnsureBtn on the next line.
     */
    public static final String mineLightCityInputCityNamePageViewBrowseCount =  "kSta_M_Mine_LightCity_InputCityNamePageView_BrowseCount";
    public static final String mineLightCityInputCityNameEnsureBtnClick =  "kSta_M_Mine_LightCity_InputCityName_EnsureBtn_Click";
    /**
     * The four WhenNoOpportunity and WhenHaveOpportunity names keep the state in the name:
     * TomorrowCome exists in both states with different values, so a caller must pick the constant
     * for the current state.
     */
    public static final String mineLightCityWhenNoOpportunityBuyAndUseBtnClick = "kSta_M_Mine_LightCity_WhenNoOpportunity_BuyAndUseBtn_Click";
    public static final String mineLightCityWhenNoOpportunityTomorrowComeBtnClick =  "kSta_M_Mine_LightCity_WhenNoOpportunity_TomorrowComeBtn_Click";
    public static final String mineLightCityWhenHaveOpportunityContinueBtnClick =  "kSta_M_Mine_LightCity_WhenHaveOpportunity_ContinueBtn_Click";
    /**
     * Same TomorrowCome button as the WhenNoOpportunity name above, but recorded under
     * WhenHaveOpportunity, so the two are counted apart.
     */
    public static final String mineLightCityWhenHaveOpportunityTomorrowComeBtnClick =  "kSta_M_Mine_LightCity_WhenHaveOpportunity_TomorrowComeBtn_Click";

    // 点亮地区.点亮城市.点亮地区页.点亮成功
    public static final String mineLightCityCityBgNightColorPageViewBrowseCount =  "kSta_M_Mine_LightCity_CityBgNightColor_PageView_BrowseCount";
    /**
     * A different string from mineLightCitySuccessful (kSta_M_Mine_lightCity_Successful): the
     * segments differ in case and wording, so the two success names are recorded separately.
     */
    public static final String mineLightCityLightSuccess =  "kSta_M_Mine_LightCity_LightSuccess";

    /**
     * Carries no _Click suffix, and it shares only the kSta_R_RT_ prefix with the other RT names.
     */
    public static final String rtTaskReportStatistics = "kSta_R_RT_Task_Report_Statistics";
    // 思维导图 - 开通会员去做任务
    public static final String togetherBookMindMapOpenMemberForGotoTaskClick = "kSta_Togerther_BookMindMap_OpenMemeberForGotoTask_Click";

    //开通会员页Page_view
    public static final String meEnterMemberCenterPage = "kSta_Me_Enter_MemeberCenter_Page";

    //点击页面-顶部开通会员    会员中心截图（上、下不同文案）入口上
    public static final String meMemberCenterPageTopOpenMemberBtnClick = "kSta_Me_MemeberCenterPage_TopOpenMemberBtn_Click";

    //点击页面-底部开通会员   会员中心截图（上、下不同文案）入口处下
    public static final String meMemberCenterPageBottomOpenMemberBtnClick = "kSta_Me_MemeberCenterPage_BottomOpenMemberBtn_Click";

    //点击页面-顶部继续开通会员   会员中心弹框到期（上、下 不同文案）入口上
    public static final String meMemberCenterPageTopContinueBuyMemberBtnClick = "kSta_Me_MemeberCenterPage_TopContinueBuyMemberBtn_Click";

    //点击页面-底部继续开通会员   会员中心弹框到期（上、下 不同文案）入口下
    public static final String meMemberCenterPageBottomContinueBuyMemberBtnClick = "kSta_Me_MemeberCenterPage_BottomContinueBuyMemberBtn_Click";

    //点击页面-开通一个月  会员页点击-自己的模式-开通一个月
    public static final String meMemberCenterPageOpenMemberForOneMonthClick = "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneMonth_Click";

    //点击页面-开通三个月  会员页点击-自己的模式-开通三个月
    public static final String meMemberCenterPageOpenMemberForThreeMonthClick = "kSta_Me_MemeberCenterPage_OpenMemberBtnForThreeMonth_Click";

    //点击页面-开通一年 会员页点击-自己的模式-开通一年
    public static final String meMemberCenterPageOpenMemberForOneYearClick = "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneYear_Click";

    //点击页面-弹框 点击编辑资料，弹框提示至开会员页，点击弹框的开通会员
    public static final String meMemberCenterPageOpenMemberFromSetUserMemberAvatarClick = "kSta_Me_MemeberCenterPage_OpenMemberBtnFromSetUserMemberAvatar_Click";

    //点击临时模式 - 去开通 点击出现的弹框开通按钮
    public static final String mePersonInfoGotoOpenClick = "kSta_Me_PersonInfo_GotoOpen_Click";

    //点击头像挂件页 - 立即设置按钮 在挂件页点击立即设置挂件按钮
    public static final String mePersonInfoChoosePendantNowSetBtnClick = "kSta_Me_PersonInfo_ChoosePendant_NowSetBtn_Click";

    //临时模式 - 头像挂件页 - 立即设置按钮 - 开通会员按钮 在头像挂件页点击挂件底部的立即设置按钮后，出现弹框点击开通会员按钮
    public static final String mePersonInfoChoosePendantNowSetOpenMemberBtnClick = "kSta_Me_PersonInfo_ChoosePendant_NowSet_OpenMemberBtn_Click";
    //浏览 点击头像后，出现的查看大图入口处
    public static final String meScaleUserAvatarBrowser = "kSta_Me_Scale_UserAvatar_Browser";

    //点击 头像放大页 - 设置挂件按钮 点击出现大图的立即设置挂件按钮
    public static final String meScaleUserAvatarSetPendantBtnClick = "kSta_Me_Scale_UserAvatar_SetPendantBtn_Click";


    // 以下是 - 书籍推荐 - 相关
    // 书籍推荐 - 排行榜 - 一起去看
    public static final String bookRecommendBookRankHaveALookBtnClick = "kSta_BookRecomand_BookRank_HaveALookBtn_Click";

    // 一起读 - 页面 - 书架
    public static final String readTogetherBookShelf = "kSta_R_ReadTogether_BookShelf";

    // 一起读 - 页面 - 查看更多
    public static final String readTogetherLookMore = "kSta_R_ReadTogether_LookMore";

    // 一起读 - 页面 - 地区
    public static final String readTogetherRiceCity = "kSta_R_ReadTogether_RiceCity";

    // 一起读 - 页面 - 学生适合
    public static final String readTogetherSuitGrade = "kSta_R_ReadTogether_Suit_Grade";

    // 一起读 - 页面 - 分类适合 - 全部
    public static final String readTogetherSuitCategory = "kSta_R_ReadTogether_Suit_Category";

    // 一起读 - 页面 - 分类适合 - 语文
    public static final String readTogetherSuitCategoryLiterature = "kSta_R_ReadTogether_Suit_Category_Literature";

    // 一起读 - 页面 - 分类适合 - 人文
    public static final String readTogetherSuitCategoryHumanities = "kSta_R_ReadTogether_Suit_Category_Humanities";

    // 一起读 - 页面 - 分类适合 - 科学
    public static final String readTogetherSuitCategoryScience = "kSta_R_ReadTogether_Suit_Category_Science";

    // 以下是 - 我的 - 相关
    // 我的 - 我的书架
    public final static String mineMyBookSelfClick = "kSta_M_Mine_MyBookSelfClick";

    // 以下是 - 书籍推荐 - 相关
    // 书籍推荐 - 发现 - 所有书籍
    public static final String bookRecommendSouceMoreClick  ="kSta_ReadTogether_Home_AllBook_Click";
    //发现所有书籍：搜索
    public static final String readTogetherAllBookSearchClick = "kSta_ReadTogether_AllBook_Search_Click";
    //发现：第一本下MYItem
    public static final String readTogetherFirstBookClick = "kSta_ReadTogether_FirstBook_Click";
    //发现：第二本下MYItem
    public static final String readTogetherSecondBookClick = "kSta_ReadTogether_SecondBook_Click";
    //发现：第三本下MYItem
    public static final String readTogetherThirdBookClick = "kSta_ReadTogether_ThirdBook_Click";
    //同学点略讨厌
    public static final String readTogetherDiscussionDislikeClick = "kSta_ReadTogether_Discussion_Dislike_Click";
    //同学点了喜欢
    public static final String readTogetherDiscussionLikeClick = "kSta_ReadTogether_Discussion_Like_Click";
    //同学点了三连赞
    public static final String readTogetherDiscussionTripleLikeClick = "kSta_ReadTogether_Discussion_Triple_Like_Click";


    // 我的 - 米粒排行
    public static final String mineUiRiceRankClick = "kSta_M_Mine_UI_RiceRank_Click";

    // 新增用户ID拷贝打点
    public static final String mineCopyId = "kSta_M_Mine_CopyID";

    // T-弹框- 看错误题库 - 开会员弹框 - 关闭
    // 错误题库去开会员弹框--关闭
    public static final String readActivityMindMapErrorTopicMemberPopCloseClick = "kSta_T_ReadActivity_MindMap_LookShowErrorTopic_MemberPop_CloseClick";

    // Discuss - I-Think-优秀思考-我想要更多探讨
    public static final String readActivityDiscussIThinkIWantAnswerClick = "kSta_T_ReadActivity_Discuss_IThink_IWantAnswer_Click";

    // Discuss - I-Think-其他同学-我想要他的回答
    public static final String readActivityDiscussIThinkOtherWantAnswerClick = "kSta_T_ReadActivity_Discuss_IThink_OtherWantAnswer_Click";

    // Discuss - I-Action-优秀行动-我想要更多探讨
    public static final String readActivityDiscussIActionIWantAnswerClick = "kSta_T_ReadActivity_Discuss_IAction_IWantAnswer_Click";

    // Discuss - I-Action-其他同学-我想要他的回答
    public static final String readActivityDiscussIActionOtherWantAnswerClick = "kSta_T_ReadActivity_Discuss_IAction_OtherWantAnswer_Click";

    // Discuss-请消耗一点米粒买书-确定购买
    public static final String readActivityEbookBuyPageEnsureBuyClick = "kSta_T_ReadActivity_EBook_BuyPage_EnsureBuy_Click";

    // Discuss-电子书阅读-设置
    public static final String readActivityEbookSettingClick = "kSta_T_ReadActivity_EBook_Setting_Click";

    // Discuss-听书-分享
    public static final String readActivitySoundBookShareClick = "kSta_T_ReadActivity_SoundBook_Share_Click";

    // Discuss-听书购买-兑换并听书
    public static final String readActivitySoundBookBuyPageEnsureBuyClick = "kSta_T_ReadActivity_SoundBook_BuyPage_EnsureBuy_Click";

    // Discuss-书详情-更多说明
    public static final String readActivityBookDetailPageInstructionMoreClick = "kSta_T_ReadActivity_BookDetailPage_InstructionMore_Click";

    // Discuss-书列表-筛选-全部年级
    public static final String readActivityBookListFilterAllGradeClick = "kSta_T_ReadActivity_BookListPage_FilterAllGrade_Click";

    // Discuss-书列表-筛选-全部分类
    public static final String readActivityBookListFilterAllTypeClick = "kSta_T_ReadActivity_BookListPage_FilterAllType_Click";

    // Discuss-书列表-筛选-全部资源
    public static final String readActivityBookListFilterAllSourceClick = "kSta_T_ReadActivity_BookListPage_FilterAllSource_Click";

    // Discuss-书列表-筛选-全部资源-导读
    public static final String readActivityBookListFilterGuideReadingClick = "kSta_T_ReadActivity_BookListPage_FilterAllSource_GuideReading_Click";

    // Discuss-书列表-筛选-全部资源-电子书
    public static final String readActivityBookListFilterEbookClick = "kSta_T_ReadActivity_BookListPage_FilterAllSource_EBook_Click";

    // Discuss-书列表-筛选-全部资源-听书
    public static final String readActivityBookListFilterSoundBookClick = "kSta_T_ReadActivity_BookListPage_FilterAllSource_SoundBook_Click";

    // 每日成语分享
    public static final String readActivityDailyIdiomShareClick = "kSta_T_ReadActivity_DaliyIdiom_Share_Click";

    // 点亮城市-失败-城市名称-再试一次
    public static final String mineLightCityInputWrongCityNameLightFailed = "kSta_M_Mine_LightCity_InputWrongCityName_LightFailed";

    // 点亮城市-失败-城市名称-再试一次- 我要试试
    public static final String mineLightCityInputWrongCityNameTryBtnClick = "kSta_M_Mine_LightCity_InputWrongCityName_LightFailed_TryBtn_Click";

    // 点亮城市-失败-错误标签-再试一次
    public static final String mineLightCityChooseWrongCardLightFailed = "kSta_M_Mine_LightCity_ChooseWrongCard_LightFailed";

    // 点亮城市-失败-错误标签-再试一次-我要试试
    public static final String mineLightCityChooseWrongCardTryBtnClick = "kSta_M_Mine_LightCity_ChooseWrongCard_LightFailed_TryBtn_Click";

    // 电子书-长按-查字典
    public static final String ebookLongPressLookDictionaryBtnClick = "kSta_ReadTogether_EBook_LongPress_LookDictionaryBtn_click";

    // 电子书-长按-收藏
    public static final String ebookLongPressCollectionBtnClick = "kSta_ReadTogether_EBook_LongPress_CollectionBtn_click";

    // 电子书-长按-收藏-好词
    public static final String ebookLongPressCollectionGoodWordBtnClick = "kSta_ReadTogether_EBook_LongPress_Collection_GoodWordBtn_click";

    // 电子书-长按-收藏-好句
    public static final String ebookLongPressCollectionGoodSentenceBtnClick = "kSta_ReadTogether_EBook_LongPress_Collection_GoodSententceBtn_click";

    // 电子书-长按-分享
    public static final String ebookLongPressShareBtnClick = "kSta_ReadTogether_EBook_LongPress_ShareBtn_click";

    // 电子书-长按-分享-分享成功
    public static final String ebookLongPressShareSuccess = "kSta_ReadTogether_EBook_LongPress_ShareSuccess";

    // 电子书-结果页-填写感想页
    public static final String ebookLastPageWriteCommentViewBrowseCount = "kSta_ReadTogether_EBook_LastPage_WriteCommenmtView_BrowseCount";

    // 电子书-结果页-填写感想页-发表
    public static final String ebookLastPageWriteCommentPublishBtnClick = "kSta_ReadTogether_EBook_LastPage_WriteCommenmt_PublishBtn_click";

    // 导读详情页-分享按钮
    public static final String guideDetailPageShareBtnClick = "kSta_ReadTogether_GuideDetailPage_ShareBtn_click";

    // 每日一成语Tab-回答正确总数
    public static final String everyDayIdiomAnswerCount = "kSta_ReadTogether_EveryDay_EveryIdiom_Answer_Count";

    // 阅读空间-暂无明城进度-去阅读空间集点按钮
    public static final String readSpaceGoRoundBtnClick = "kSta_ReadSpace_ClickThereToGoRoundBtn_click";


    /**
     * Cell, manage, cancel and finish names share kSta_M_Mine_CollectionBook; these values end in
     * lower-case _click, so an exact-match lookup must use the same case.
     */
    public static final String mineCollectionBookCellClick = "kSta_M_Mine_CollectionBookCell_click";

    public static final String mineCollectionBookManageBtnClick = "kSta_M_Mine_CollectionBook_ManageBtn_click";


    /**
     * Cancel and Finish are separate names, so leaving the manage mode is counted differently
     * depending on which button the caller records.
     */
    public static final String mineCollectionBookCancelBtnClick = "kSta_M_Mine_CollectionBook_CancelBtn_click";

    public static final String mineCollectionBookFinishBtnClick = "kSta_M_Mine_CollectionBook_FinishBtn_click";

    /**
     * The value contains UserInfoSLevelCell while the field name says UserInfoLevelCell; the value
     * is what gets recorded.
     */
    public static final String mineUserInfoLevelCellClick = "kSta_M_Mine_UserInfoSLevelCell_click";

    // 点亮城市 - 点亮地区页面 - 返回
    public static final String mineLightCityLeadingPageBackClick = "kSta_M_Mine_LightCity_LeadingPage_BackButtonClick";
    // 点亮城市 - 选卡片页面 - 返回
    public static final String mineLightCityCardListPageBackClick = "kSta_M_Mine_LightCity_CardListPage_BackButtonClick";
    // 点亮城市 - 输入地址名称页面 - 返回
    public static final String mineLightCityInputCityNamePageBackClick = "kSta_M_Mine_LightCity_InputCityNamePage_BackButtonClick";
    // 点亮城市 - 积点成城页面 - 返回
    public static final String mineLightCityClickToLightCityPageBackClick = "kSta_M_Mine_LightCity_ClickToLightCityPage_BackButtonClick";

    // Hw 读一读
    public static final String hwReadStart = "Hw_Read_Start";
    /**
     * From the Hw group on, many values drop the kSta_ prefix altogether and start with a plain
     * segment such as Hw_Read_.
     */
    public static final String hwReadPause = "Hw_Read_Pause";
    public static final String hwReadAudition = "Hw_Read_Audition";
    public static final String hwReadSubmit = "Hw_Read_Submit";
    public static final String hwReadResultPageView = "Hw_Read_Result_Page_View";
    public static final String hwReadResultStart = "Hw_Read_Result_Start";
    /**
     * RecoverStart appears under both Pause and Audition with different values, so the state it
     * starts from is kept in the name.
     */
    public static final String hwReadPauseRecoverStart = "Hw_Read_Pause_RecoverStart";
    public static final String hwReadPauseContinue = "Hw_Read_Pause_Continue";
    /**
     * Same RecoverStart action as the Pause variant two lines above, but recorded under Audition.
     */
    public static final String hwReadAuditionRecoverStart = "Hw_Read_Audition_RecoverStart";

    /**
     * The value ends in StarkHW, not in the field name's Start; the homework exercise names use
     * the HomeWork_Exercise_ prefix.
     */
    public static final String homeworkExerciseStart = "HomeWork_Exercise_StarkHW";
    public static final String homeworkExerciseSubmit = "HomeWork_Exercise_Submit";
    public static final String homeworkExerciseResultFlow = "HomeWork_Exercise_ResultFlow";
    public static final String homeworkExerciseSeeSubject = "HomeWork_Exercise_SeeSubject";
    /**
     * SeeSubject and SeeErrors are separate names, so viewing all subjects and viewing only errors
     * are counted apart.
     */
    public static final String homeworkExerciseSeeErrors = "HomeWork_Exercise_SeeErrors";

    // 首页-一起读-去集点-推荐书籍
    public static final String mainPageGoRoundFirstRecommend = "MainPage_TogetherReading_GoRound_FirstRecommendIndex";
    /**
     * The three recommend names differ only by the ordinal in FirstRecommendIndex,
     * SecondRecommendIndex and ThirdRecommendIndex, one per recommended position.
     */
    public static final String mainPageGoRoundSecondRecommend = "MainPage_TogetherReading_GoRound_SecondRecommendIndex";
    public static final String mainPageGoRoundThirdRecommend = "MainPage_TogetherReading_GoRound_ThirdRecommendIndex";

    // 首页-Tab
    public static final String togetherReadingTab = "TogetherReading_Tab";
    /**
     * Tab names carry no prefix; each tab, including togetherReadingTab above, has its own value.
     */
    public static final String recommendBookTab = "RecommendBook_Tab";
    public static final String homeworkTab = "HomeWork_Tab";
    public static final String mineTab = "Mine_Tab";

    // Banner / ICON
    public static final String mainPageFirstBanner = "MainPage_TogetherReading_FirstBanner";
    /**
     * The FirstBanner to FourthBanner values and the banner1 to banner4 values are different
     * strings, so the two sets are eight distinct events, not aliases; mainPageBanner5 further
     * down continues only the numbered set.
     */
    public static final String mainPageSecondBanner = "MainPage_TogetherReading_SecondBanner";
    public static final String mainPageThirdBanner = "MainPage_TogetherReading_ThirdBanner";
    public static final String mainPageFourthBanner = "MainPage_TogetherReading_FourthBanner";
    /**
     * Placed among the banner names, but its value starts with Mine_BuyHistoryOrder_, not
     * MainPage_.
     */
    public static final String mineBuyHistoryOrderBindParentClick = "Mine_BuyHistoryOrder_BindParent_Click";
    /**
     * Numbered banner set; its values use lower-case banner with a digit, unlike the ordinal-word
     * set above.
     */
    public static final String mainPageBanner1 = "MainPage_TogetherReading_banner1";
    public static final String mainPageBanner2 = "MainPage_TogetherReading_banner2";
    public static final String mainPageBanner3 = "MainPage_TogetherReading_banner3";
    public static final String mainPageBanner4 = "MainPage_TogetherReading_banner4";

    // 首页-每日一句
    public static final String dailySentencePlayPage = "Daily_Sentence_Play_Page";
    /**
     * The daily-sentence names are split between MainPage_TogetherReading_ entry clicks and
     * Daily_Sentence_Page_ buttons on the play page.
     */
    public static final String mainPageDailySentenceClick = "MainPage_TogetherReading_Daily_Sentence_Click";
    public static final String mainPageDailySentenceAllClick = "MainPage_TogetherReading_Daily_Sentence_All_Click";
    public static final String dailySentencePlayButton = "Daily_Sentence_Page_Play_Button";
    /**
     * GoNext and GoLast are separate button names, so moving forward and moving back are counted
     * apart.
     */
    public static final String dailySentenceGoNextButton = "Daily_Sentence_Page_GoNext_Button";
    public static final String dailySentenceGoLastButton = "Daily_Sentence_Page_GoLast_Button";

    // 首页-好书导读
    public static final String mainPageBookGuideClick = "MainPage_TogetherReading_Book_Guide_Click";
    /**
     * The All entry and the single guide click are separate names, and sharing from the guide page
     * has its own Book_Guide_Page_ prefix.
     */
    public static final String mainPageBookGuideAllClick = "MainPage_TogetherReading_Book_Guide_All_Click";
    public static final String bookGuidePageShareClick = "Book_Guide_Page_Share_Click";

    /**
     * Opening the chest and sharing from the chest page are two names with different prefixes,
     * Mine_Page_ and Open_Chest_Page_.
     */
    public static final String minePageOpenChestClick = "Mine_Page_Open_Chest_Click";
    public static final String openChestPageShareClick = "Open_Chest_Page_Share_Click";
    public static final String mainPageIdiomClick = "MainPage_TogetherReading_Idiom_Click";

    // 首页-banner
    public static final String mainPageBanner5 = "MainPage_TogetherReading_banner5";
    /**
     * Most values in this run end in _page or _Page, naming page views rather than clicks.
     */
    public static final String goodBookGuidePlayPage = "GoodBook_Guide_Play_Page";
    public static final String mainPageMiChengMapPage = "MainPage_MiCheng_Map_Page";
    public static final String mainPageIdiomPage = "MainPage_TogetherReading_Idiom_Page";
    /**
     * The homework page values keep their own spellings, which in places differ from the field
     * names (nnbind and setp2 in the step-two value, sucess in the scan values); match the values
     * exactly when searching recorded events.
     */
    public static final String homeworkTabPage = "Homework_tab_page";
    public static final String homeworkListPage = "Homework_list_page";
    public static final String homeworkUnbindTipPage = "Homework_unbind_tip_page";
    public static final String homeworkUnbindTipStep2Page = "Homework_nnbind_tip_setp2_page";
    public static final String homeworkScanQrCodePage = "Homework_scan_qrcode_page";
    public static final String homeworkBeforeScanSuccessPage = "Homework_before_scan_sucess_page";
    public static final String homeworkScanSuccessPage = "Homework_scan_success_page";
    public static final String homeworkScanFailUsedPage = "Homework_scan_fail_used_page";
    /**
     * The value begins with Homewrok_, so a search on the Homework_ prefix will not find this
     * page.
     */
    public static final String homeworkScanFailPiratePage = "Homewrok_scan_fail_pirate_page";
    /**
     * The login and forgot-account page names carry no homework prefix, although the homework
     * unbind and scan-fail pages lead to login buttons below.
     */
    public static final String loginPage = "Login_page";
    public static final String forgotAccountPage = "Forgot_account_page";
    public static final String forgotAccountScanQrPage = "Forgot_account_scan_qr_page";
    public static final String forgotAccountBookUsedPage = "Forgot_account_book_used_page";

    /**
     * The values in this run end in _btn; by their shared segments most belong to one of the _page
     * names above, such as the two scan-fail-used buttons and that page.
     */
    public static final String homeworkStartBtn = "Homework_start_btn";
    public static final String homeworkListThemeBtn = "Homework_list_theme_btn";
    public static final String homeworkUnbindScanQrBtn = "Homework_unbind_scan_qr_btn";
    /**
     * Login from the unbind tip is a separate name from loginForgotAccountBtn and from the
     * scan-fail LoginNow button, so each entry into login is counted apart.
     */
    public static final String homeworkUnbindLoginBtn = "Homework_unbind_login_btn";
    public static final String homeworkUnbindStep2ScanBtn = "Homework_unbind_step2_scan_btn";
    public static final String homeworkBeforeScanSuccessConfirmBtn = "Homework_before_scan_sucess_confirm_btn";
    public static final String homeworkBeforeScanSuccessCancelBtn = "Homework_before_scan_sucess_cancel_btn";
    public static final String homeworkScanSuccessKnowBtn = "Homework_scan_sucess_know_btn";
    /**
     * The value spells uesd while its Close sibling spells used; the two must be matched exactly
     * as written.
     */
    public static final String homeworkScanFailUsedLoginNowBtn = "Homework_scan_fail_uesd_login_now_btn";
    public static final String homeworkScanFailUsedCloseBtn = "Homework_scan_fail_used_close_btn";
    public static final String loginForgotAccountBtn = "Login_forgot_account_btn";
    public static final String forgotAccountHaveBookBtn = "Forgot_account_have_book_btn";
    public static final String forgotAccountLoginNowBtn = "Forgot_account_login_now_btn";

    //Hw_readaloud
    public static final String hwReadAloudResultAudioStart = "hw_readaloud_result_audio_start";
    /**
     * These values are lower-case hw_readaloud_, a different prefix from the Hw_Read_ names above,
     * so the two groups never share a name.
     */
    public static final String hwReadAloudResultShare = "hw_readaloud_result_share";
    public static final String hwReadAloudResultStress = "hw_readaloud_result_stress";
    /**
     * LowScore and ReadGuide carry no result segment, unlike the three result names above.
     */
    public static final String hwReadAloudLowScore = "hw_readaloud_low_score";
    public static final String hwReadAloudReadGuide = "hw_readaloud_read_guide";

    /**
     * The rank item on the message page and the rank icon on the result page are separate names,
     * so the entry point is kept in the event name.
     */
    public static final String messageHomeworkRankItemClick = "Message_Homework_Rank_Item_Click";
    public static final String homeworkResultRankIconClick = "Homework_Result_RankIcon_Click";
    public static final String homeworkResultShareClick = "Homework_Result_Share_Click";

    /**
     * These short values use prefixes such as M_Mine_ and T_Tab_ without kSta_, so M_Mine_rank is
     * a different event from the kSta_M_Mine_Rank_ names.
     */
    public static final String taskAllBookDetailIntroduction = "Task_AllBook_Detail_Introduction";
    public static final String mineRice = "M_Mine_rice";
    public static final String tabBooksOrder = "T_Tab_BooksOrder";
    public static final String mineRank = "M_Mine_rank";
    public static final String mineReadingAchievement = "M_Mine_reading_achievement";
    /**
     * M_Mine_Setting is distinct from the kSta_M_Mine_Setting_ click names, which add a further
     * segment.
     */
    public static final String mineSetting = "M_Mine_Setting";

    // 听书充值记录
    public static final String mineSoundChargeHistory = "kSta_M_Mine_Sound_Charge_History";
    // 阅读笔记
    public static final String mineReadNote = "kSta_M_Mine_ReadNote";

    // 书籍推荐 - 优秀学习者
    public static final String bookRecommendBestLearnerShowLeftClick = "kSta_S_BookRecommend_BestLeanner_ShowLeft_Click";
    /**
     * Left, Middle and Right name three separate positions of the best-learner display; the value
     * spells BestLeanner.
     */
    public static final String bookRecommendBestLearnerShowMiddleClick = "kSta_S_BookRecommend_BestLeanner_ShowMiddle_Click";
    public static final String bookRecommendBestLearnerShowRightClick = "kSta_S_BookRecommend_BestLeanner_ShowRight_Click";
    /**
     * The buy button on the book detail page shares the kSta_S_BookRecommend_ prefix with the
     * best-learner names.
     */
    public static final String bookRecommendBookDetailPageBuyBtnClick = "kSta_S_BookRecommend_BookDetailPage_BuyBtn_Click";

    // 我的 - 米城地图
    public static final String mineMapLightCityListSearchBarClick = "kSta_M_Mine_MiLiCityMap_Country_LightCityList_EntranceIcon_SearchBar_Click";
    /**
     * The field names say Map while the values say MiLiCityMap or MiLi; the values are what get
     * recorded.
     */
    public static final String mineMapMyBagCardRuleClick = "kSta_M_Mine_MiLiCityMap_MyBag_MiLiCardRugular_Click";
    public static final String mineMindMapClick = "kSta_M_Mine_MiLi_MindMap_Click";
    public static final String mineJoinSoundBookWithdrawClick = "kSta_M_Mine_MiLi_JoinSoundBook_WithDraw_Click";

    // 我的 - 排行 - 分享
    public static final String mineRankMonthlyCountryShareSaveClick = "kSta_M_Mine_Rank_MothyCountryShare_Save_Click";
    /**
     * Four name pairs cover every combination of Monthly or Total with Country or School, each
     * with a Save and a Share name; Monthly values use the segment Mothy.
     */
    public static final String mineRankMonthlyCountryShareShareClick = "kSta_M_Mine_Rank_MothyCountryShare_Share_Click";
    public static final String mineRankMonthlySchoolShareSaveClick = "kSta_M_Mine_Rank_MothySchoolShare_Save_Click";
    public static final String mineRankMonthlySchoolShareShareClick = "kSta_M_Mine_Rank_MothySchoolShare_Share_Click";
    public static final String mineRankTotalCountryShareSaveClick = "kSta_M_Mine_Rank_TotalCountryShare_Save_Click";
    public static final String mineRankTotalCountryShareShareClick = "kSta_M_Mine_Rank_TotalCountryShare_Share_Click";
    public static final String mineRankTotalSchoolShareSaveClick = "kSta_M_Mine_Rank_TotalSchoolShare_Save_Click";
    /**
     * Last of the eight share names, the Total School Share click.
     */
    public static final String mineRankTotalSchoolShareShareClick = "kSta_M_Mine_Rank_TotalSchoolShare_Share_Click";

    /**
     * The value names AboutYiMiReading under Setting, not the app store entry of
     * mineSettingGoToAppStoreCommentClick.
     */
    public static final String mineSettingAboutClick = "kSta_M_Mine_Setting_AboutYiMiReading_Click";
    public static final String mineMapVisitCountryClick = "kSta_M_Mine_MiLiCityMap_Visit_Country_Click";
    public static final String mineMapWorldIconClick = "kSta_M_Mine_MiLiCityMap_WorldIcon_Click";
    public static final String mineMapWorldIconVisitAllCountryClick = "kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Click";
    /**
     * The world-icon values nest by path: MineVisitAllCountry, then _Asia, then _Asia_China or
     * _Asia_Japan, so each level is its own name.
     */
    public static final String mineMapWorldIconVisitAsiaClick = "kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_Click";
    public static final String mineMapWorldIconVisitChinaClick = "kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_China_Click";
    public static final String mineMapWorldIconVisitJapanClick = "kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Asia_Japan_Click";
    /**
     * ShowAll and FoldAll are separate names for expanding and folding the card pieces list.
     */
    public static final String mineMapBagCardPiecesShowAllClick = "kSta_M_Mine_MiLiCityMap_Bag_CardPieces_ShowAll_Click";
    public static final String mineMapBagCardPiecesFoldAllClick = "kSta_M_Mine_MiLiCityMap_Bag_CardPieces_FoldAll_Click";

    // 我的 - 卡券
    public static final String mineCardCouponsClick = "kSta_M_Mine_CardCouspons_Click";
    /**
     * Looking at expired coupons is a different name from opening the coupons page, and both
     * values contain CardCouspons.
     */
    public static final String mineLookExpiredCardCouponsClick = "kSta_M_Mine_LookExpired_CardCouspons_Click";
    // 阅读活动 - Banner - 分享
    public static final String readActivityBannerShareClick = "kSat_T_ReadActivity_Banner_Share_Click";
}
