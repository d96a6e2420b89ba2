/*
 * Holds the app's network settings: which server environment is active, the base address for it,
 * and request path suffixes grouped by feature into nested static classes. setBaseUrl is the only
 * method. It records the environment and writes BASE_URL, and both live in public static fields
 * that every caller shares. BASE_URL starts empty and sEnvironment starts as PRODUCT with no
 * matching address, so setBaseUrl has to run before a base and a suffix are joined. The suffixes
 * are compile-time constants, while merType and the H5 strings are mutable statics that any code
 * may reassign.
 */
package com.ixvaza.xagent.component.common;

public class NetConfig {
    /**
     * Starts as PRODUCT, but this initial value does not set BASE_URL. The environment and the
     * address only agree after setBaseUrl has run, and anything that reads this field earlier
     * already sees PRODUCT.
     */
    public static Environment sEnvironment = Environment.PRODUCT;
    /**
     * Stays empty until setBaseUrl runs. Appending a suffix before then gives only the relative
     * path, for example just "/ocr/ocrPictrue.do" with no host.
     */
    public static String BASE_URL = "";

    /**
     * Holds a single OCR path. The bank-card and ID-card OCR paths sit under Auth, and the
     * business-number OCR path sits under BusinessManager, so check those groups too when an OCR
     * address changes.
     */
    public static class OCR {
        public static final String SUFFIX_GET_OCR = "/ocr/ocrPictrue.do";//ocr
    }

    /**
     * Stores the environment first and then picks the address in the switch, so once the call
     * returns both fields agree. DEV and TEST get plain http addresses with explicit ports, and
     * PRODUCT gets https. Passing null stores null in sEnvironment and then throws
     * NullPointerException at the switch, which leaves BASE_URL at its previous value and the two
     * fields out of step. A repeated call simply overwrites both fields.
     */
    public static void setBaseUrl(Environment environment) {
        sEnvironment = environment;
        switch (sEnvironment) {
            case PRODUCT:
                BASE_URL = "https://partner-app.example";//生产
                break;
            case DEV:
                    BASE_URL = "http://agent-dev.example:8110";//测试
                break;
            case TEST:
                BASE_URL = "http://192.168.1.15:8081";//测试
                break;
            default:
                BASE_URL = "https://partner-app-intranet.example";//内网正式
                break;
        }
    }

    /**
     * Chooses which address setBaseUrl writes. A constant added here without a matching case falls
     * through to the default branch and gets the intranet address.
     */
    public enum Environment {
        DEV,
        PRODUCT,
        TEST
    }


    /**
     * Public and non-final, so any code can replace it. Readers get whatever was assigned last,
     * starting from "4".
     */
    public static String merType = "4";

    /**
     * 请求后缀
     */

    /*用户*/
    public static class User {
        /**
         * Paths in this group come from several server prefixes (basics, agentInfo, adminInfo,
         * userLogin, merapp, cashWithdrawal, accounts). Constants with similar names often differ
         * only in that prefix.
         */
        public static final String SUFFIX_SEND_SMS = "/basics/getForGetSmsCode.do";//发送验证码
        public static final String SUFFIX_LOGIN = "/agentInfo/toLogin.do";//登录
        public static final String SUFFIX_REGISTER = "/userLogin/addUser.do";//设置用户信息
        public static final String SUFFIX_UPDATE_PWD = "/agentInfo/changePass.do";//修改密码
        /**
         * The check step uses the forgetPwdTwo path and the reset step uses forgetPwdOne. The path
         * numbers run opposite to the order the constants are declared in, so match by path, not
         * by name.
         */
        public static final String SUFFIX_IS_RESET_PWD = "/agentInfo/forgetPwdTwo.do";//判断是否重置密码
        public static final String SUFFIX_RESET_PWD = "/agentInfo/forgetPwdOne.do";//重置密码
        public static final String SUFFIX_LOGOUT = "/userLogin/outLogin.do";//退出登录
        /**
         * The only path in this group without the .do ending. Code that builds or matches paths by
         * that ending would treat it differently.
         */
        public static final String SUFFIX_VERIFY_SMS = "/merapp/verifyCode";//验证验证码

        public static final String SUFFIX_GET_MESSAGES_INFO = "/basics/getMessageInfoList.do";// 获取消息列表信息
        public static final String SUFFIX_UPDATE_NOTICE_INFO = "/basics/setReadMsg.do";// 更新修改信息

        public static final String SUFFIX_GET_USER_INFO = "/adminInfo/getAgentInfo.do";// 获取用户信息
        public static final String SUFFIX_FEED_BACK = "/basics/addFeedBack.do";// 意见反馈
        public static final String SUFFIX_SET_RECRUIT_TEAM = "/basics/propagandaList.do";// 设置招募宣传团队

        /**
         * The _NEW constants repeat the login and password paths under adminInfo instead of
         * agentInfo. Both sets remain declared, so editing one set leaves the other unchanged.
         */
        public static final String SUFFIX_LOGIN_NEW = "/adminInfo/toLogin.do";//登录
        public static final String SUFFIX_IS_RESET_PWD_NEW = "/adminInfo/forgetPwdTwo.do";

        public static final String SUFFIX_RESET_PWD_NEW = "/adminInfo/forgetPwdOne.do";
        public static final String SUFFIX_UPDATE_PWD_NEW = "/adminInfo/changePass.do";//修改密码
        /**
         * Holds exactly the same path as SUFFIX_LOGIN_NEW. They are separate constants, so a path
         * change has to be made in both.
         */
        public static final String SUFFIX_ADMIN_LOGIN = "/adminInfo/toLogin.do";//登录
        public static final String SUFFIX_GET_SWITCH_USER_LIST = "/agentInfo/getAgentList.do";//获取可切换的用户列表
        public static final String SUFFIX_SWITCH_USER = "/userLogin/updateUserLogin.do";//切换用户
        public static final String SUFFIX_GET_BALANCE_INFO = "/cashWithdrawal/getSettlementCard.do";//获取绑定返佣结算卡
        /**
         * Same path as Other.SUFFIX_GET_NOTIFY. Both name one endpoint, so a change to it must be
         * repeated there.
         */
        public static final String SUFFIX_GET_FEEDBACK_INFO = "/basics/getNoticeInfo.do";//获取公告


        public static final String SUFFIX_BIND_BUSINESS = "/merchantInfo/getMerBinDing.do";
        public static final String SUFFIX_PROfIT_DETAIL = "/transaction/getDistributionDetails.do";//分润明细

        public static final String SUFFIX_PAY_PASS_CHECK_CARD_NUM = "/cashWithdrawal/checkCardNum.do"; //校验银行卡号
        public static final String SUFFIX_UPDATE_PAY_PASS = "/cashWithdrawal/updatePass.do"; //修改支付密码
        public static final String SUFFIX_VALIDATION_PAY_PASS = "/cashWithdrawal/checkOldPass.do"; //校验原来支付密码

        // 提现管理
        public static final String SUFFIX_GET_WITHDRAWAL_MANAGE_LIST = "/cashWithdrawal/getAgentThawApply.do"; //提现管理列表
        /**
         * The withdrawal list, application, audit, frozen-status and withdrawal paths share the
         * cashWithdrawal prefix with the wallet and payment-password paths in this group.
         */
        public static final String SUFFIX_GET_WITHDRAWAL_MANAGE_APPLY_FOR = "/cashWithdrawal/cashWithdrawalApplication.do"; //提现申请
        public static final String SUFFIX_GET_WITHDRAWAL_MANAGE_AUDIT= "/cashWithdrawal/examineThawApply.do"; //审核
        public static final String SUFFIX_GET_WITHDRAWAL_MANAGE_FROZEN_STATUS = "/cashWithdrawal/getCashFrozenStatus.do"; //是否显示解冻
        public static final String SUFFIX_WITHDRAWAL = "/cashWithdrawal/uplayCashWithdrawal.do"; //提现

        // 钱包管理
        public static final String SUFFIX_GET_COMPLIANCE_DETAILS = "/cashWithdrawal/getComplianceDetails.do"; //获取激活详情（交易合规返现列表）
        /**
         * The wallet paths come in detail and count pairs: getActivationDetails with
         * getActivationCounts, and getComplianceDetails with getComplianceCounts. Renaming one
         * side of a pair should be checked against the other.
         */
        public static final String SUFFIX_GET_ACTIVATION_DETAILS = "/cashWithdrawal/getActivationDetails.do"; //获取调拨激活详情（调拨文件激活入账列表）
        public static final String SUFFIX_GET_ACCOUNTS_LIST = "/cashWithdrawal/getAccountsDetailed.do"; //获取到账详情（钱包详情-到账列表）
        public static final String SUFFIX_GET_ACTIVATION_COUNTS = "/cashWithdrawal/getActivationCounts.do"; //获取调拨激活结算（调拨激活数累计）
        public static final String SUFFIX_GET_COMPLIANCE_COUNTS = "/cashWithdrawal/getComplianceCounts.do"; //获取交易合规结算（返现提现数量累计）
        public static final String SUFFIX_GET_WALLET_DETAILS_TYPE = "/cashWithdrawal/getWalletDetailsType.do"; //获取钱包类型（我的钱包列表分类列表）


        /**
         * Card list, add, update and delete use the accounts prefix. SUFFIX_GET_BALANCE_INFO above
         * reads a settlement card under cashWithdrawal instead, so the two are distinct paths.
         */
        public static final String SUFFIX_GET_CARD_LIST = "/accounts/getAccountsInfoList.do";//获取绑定结算卡
        public static final String SUFFIX_ADD_CARD = "/accounts/addAccountsInfo.do";//添加银行卡
        public static final String SUFFIX_UPDATE_CARD = "/accounts/setAccountsInfo.do";//修改银行卡
        public static final String SUFFIX_DELETE_CARD = "/accounts/delAccountsInfo.do";//删除银行卡
    }

    /*认证相关*/
    public static class Auth {

        public static final String SUFFIX_AUTH_AUTH_REAL = "/userLogin/updateMerchantCa.do";//上传证件
        public static final String SUFFIX_GET_BANK_HEAD_LIST = "/basics/getBankHeadList.do";//获取成立银行列表
        public static final String SUFFIX_GET_BANK_AREA_LIST = "/basics/getBankAreaList.do";//获取地区列表
        public static final String SUFFIX_GET_BANK_INFO_LIST = "/basics/getBankInfoList.do";//获取支行列表

        /**
         * The plain step-two path is under agentInfo and the _SUPP variant is under agentRepulse.
         * AgentManager uses the same split for step one.
         */
        public static final String SUFFIX_AUTH_ADD_BUSINESS = "/agentInfo/addAgentInfoTwo.do";//设置开通的业务二
        public static final String SUFFIX_AUTH_ADD_BUSINESS_SUPP = "/agentRepulse/updateAgentInfoTwo.do";//设置开通的业务二
        public static final String SUFFIX_AUTH_TRADE_CARD = "/cardBag/addCard.do";//认证借记卡

        public static final String SUFFIX_AUTH_CREDIT_CARD = "/cardBag/addCardBag.do";//认证信用卡
        /**
         * These two OCR paths are under the ocr prefix. BusinessManager.SUFFIX_OCR_CARD is a
         * second ID-card path under basics, so two separate ID-card endpoints are declared.
         */
        public static final String SUFFIX_OCR_BANK_CARD = "/ocr/getBankCard.do";//银行卡OCR
        public static final String SUFFIX_OCR_ID_CARD = "/ocr/getIDCard.do";//身份证OCR

        public static final String SUFFIX_GET_CARD_BIN = "/basics/getCardBinInfo.do";//获取银行卡bin

        public static final String SUFFIX_AUTH_FACE = "/ocr/updateLDLive.do";//上传人脸

    }
    /**
     * Holds paths for app-wide data: version checks, menus, redirect targets, notices, agreements,
     * banners and MCC lookups.
     */
    public static class Other {

        public static final String SUFFIX_GET_VERSION = "/basics/getForceReplace.do";//版本更新
        public static final String SUFFIX_GET_FEATURES_DATA = "/basics/getMenus.do";//获取功能菜单
        public static final String SUFFIX_GET_REQUEST_URL = "/basics/getReqUrl.do";//获取功能要跳转的路径
        public static final String SUFFIX_GET_NOTIFY = "/basics/getNoticeInfo.do";//获取公告列表
        public static final String SUFFIX_GET_LIFE_MCC_LIST = "/merchantInfo/selectMccDetail.do";//获取MCC列表
        /**
         * Shares the file name selectMainMcc.do with SUFFIX_GET_LIFE_MCC_TYPE below, but sits
         * under basics rather than merchantInfo, so they are two different paths.
         */
        public static final String SUFFIX_GET_LIFE_MCC_MAIN = "/basics/selectMainMcc.do";//获取MCC列表
        public static final String SUFFIX_GET_BASICS_INFO = "/basics/getAgreementInfo.do";//获取控制信息
        public static final String SUFFIX_GET_LIFE_MCC_TYPE = "/merchantInfo/selectMainMcc.do";//获取MCC大类

        public static final String SUFFIX_GET_BANNER = "/basics/getBannerImg.do";//获取Banner
    }


    /*代理商管理*/
    public static class AgentInfo {
        public static final String SUFFIX_GET_AGENT_RATE_INFO = "/rateInfo/getAgentRateJson.do";//拉取代理商费率信息(POST)
        public static final String SUFFIX_ADD_AGENT_MY_RATE = "/agentInfo/addAgentInfoThree.do";//设置代理商费率信息（三）(POST)
        /**
         * Points at getSubAgents.do, the same path as AgentManager.SUFFIX_GET_AGENT_LIST. Editing
         * one constant does not change the other.
         */
        public static final String SUFFIX_AGENT_MY_AGEMT = "/agentInfo/getSubAgents.do";//获取下级代理商列表
        public static final String SUFFIX_AGENT_MY_AGEMT_DETAILS = "/agentInfo/getAgentDetails.do";//根据二代码获取下级代理商详情(POST)
        public static final String SUFFIX_AGENT_MY_AGEMT_POLICY = "/agentInfo/setMyAgentPolicy.do";//设置下级代理商及政策信息(POST)
        /**
         * Together with SUFFIX_ADD_AGENT_MY_RATE, this completes the agentInfo paths numbered
         * Three and Four. One is in AgentManager and Two is in Auth.
         */
        public static final String SUFFIX_AGENT_MY_AGEMT_RATE = "/agentInfo/addAgentInfoFour.do";//重置代理商等级及费率defaultRate
        public static final String SUFFIX_AGENT_MY_AGEMT_RATE_RANGE = "/agentInfo/getRateRange.do";//获取费率范围(POST)

        public static final String SUFFIX_AGENT_ADD_STEPS = "/agentInfo/getAgentRzInfo.do";//获取代理商入网四步信息
        public static final String SUFFIX_AGENT_DELETE_STEPS = "/agentInfo/deleteAgentRzInfo.do";//删除代理商入网四步信息接口
        public static final String SUFFIX_GET_TRADITION_RETURN = "/rateInfo/getTraditionReturn.do";//获取各费率对应的传统返现金额(POST)
    }

    /*代理商入网及管理*/
    public static class AgentManager {
        /**
         * The agent onboarding paths addAgentInfoOne to addAgentInfoFour are spread across groups:
         * One here, Two in Auth, Three and Four in AgentInfo. Only One and Two have _SUPP
         * variants, and those post to agentRepulse.
         */
        public static final String SUFFIX_ADD_AGENT = "/agentInfo/addAgentInfoOne.do";//代理商入网一
        public static final String SUFFIX_ADD_AGENT_SUPP = "/agentRepulse/updateAgentInfoOne.do";//代理商入网一(补录)
        public static final String SUFFIX_BIND_AGENT = "/userTouchInfo/addAgent.do";//绑定代理商
        public static final String SUFFIX_FINISH_APPLY = "/formalPos/getFinishApply.do";//完成申请
        public static final String SUFFIX_GET_AGENT_INFO_DETAIL = "/agentInfo/getAgentInfoDetails.do";//代理商详情
        public static final String SUFFIX_GET_AGENT_LIST = "/agentInfo/getSubAgents.do";//下级代理商列表
        public static final String SUFFIX_GET_AGENT_MANAGER = "/agentInfo/getMyAgent.do";//我的代理商
        public static final String SUFFIX_GET_INTENTION_INFO = "/basics/getIntentionInfo.do"; // 获取入网意向
        public static final String SUFFIX_SET_INTENTION_INFO = "/basics/setIntentionInfo.do"; // 设置入网意向
        public static final String SUFFIX_TRADE_DETAILED = "/agentInfo/getAgentDetalis.do";//代理商明细
        public static final String SUFFIX_TRADE_VALIDATION = "/agentInfo/getAdminName.do";//校验
    }

    /*模板费率管理*/
    public static class RateMould {
        /**
         * The file name getAgentRateList.do appears here under rateInfo and again under agentRate
         * in SUFFIX_GET_RATE_INFO. Pick by the full path, not the file name.
         */
        public static final String SUFFIX_GET_MY_RATE_INFO = "/rateInfo/getAgentRateList.do";//拉取我的费率模板类表
        public static final String SUFFIX_GET_ADD_RATE_INFO = "/rateInfo/addAgentRateInfo.do";//设置代理商费率信息+

        public static final String SUFFIX_GET_RATE_INFO_NEW = "/rateInfo/getRateModelList.do";//获取费率模板列表
        public static final String SUFFIX_GET_DZ_RATE_INFO_LIST = "/rateInfo/getAgentDzRateList.do";//地主信息（费率模板）

        public static final String SUFFIX_GET_RATE_INFO = "/agentRate/getAgentRateList.do";//拉取费率信息列表-手刷费率
        public static final String SUFFIX_GET_RATE_MODEL = "/rateInfo/getMerchantRateModels.do";//拉取商户费率模板

        /**
         * Shares the file name updateMerchantRate.do with Common.SUFFIX_SET_MERCHANT_RATE, which
         * sits under merchantInfo rather than rateInfo.
         */
        public static final String SUFFIX_GET_ADD_RATE_TEMPLATE = "/rateInfo/updateMerchantRate.do";
        public static final String SUFFIX_GET_SET_RATE_INFO = "/rateInfo/setMerDefaultRateModel.do";//设置默认费率
        public static final String SUFFIX_GET_DELETE_RATE_INFO = "/rateInfo/delMerDefaultRateModel.do";//删除模板

        public static final String SUFFIX_GET_RATE_INFO_DETAILS = "/agentRate/getModelDetailRateInfo.do";//根据费率Id获取费率详情

        public static final String SUFFIX_GET_FEE_RATE_INFO = "/agentRate/getAgentFeeRateList.do";//POS费率列表
        /**
         * Differs from SUFFIX_GET_FEE_RATE_INFO only in its prefix, rateInfo instead of agentRate.
         * Both constants stay available.
         */
        public static final String SUFFIX_GET_FEE_RATE_INFO_NEW = "/rateInfo/getAgentFeeRateList.do";//POS费率列表

    }

    /*wealth状态*/
    public static class Wealth {
        /**
         * The two curve paths here differ only in Transaction versus Compliance within
         * getXxxCurveDate.do. Counts and totals come from the other two paths.
         */
        public static final String SUFFIX_GET_ACCOUNT_COUNT = "/transaction/getAgentCount.do";//拉取返现数量、注销数量
        public static final String SUFFIX_GET_WEALTH_CURVE = "/transaction/getTransactionCurveDate.do";//获取交易额折线图数据
        public static final String SUFFIX_GET_SUM_DATE_INFO = "/transaction/getWealthStatistics.do";//获取总交易量
        public static final String SUFFIX_GET_STANDARD_CURVE = "/transaction/getComplianceCurveDate.do";//获取交易折线图数据
        
    }

    /*商户代理商管理*/
    public static class BusinessManager {

        /**
         * The constant names and the paths number these steps the other way round. PERSONAL_ONE
         * posts to addMerchantInfoTwo, and PERSONAL_TWO posts to addMerchantInfoOne.
         */
        public static final String SUFFIX_ADD_MERCHANT_PERSONAL_ONE = "/merchantInfo/addMerchantInfoTwo.do";//商户入网一(个人)
        public static final String SUFFIX_ADD_MERCHANT_PERSONAL_TWO = "/merchantInfo/addMerchantInfoOne.do";//商户入网二(个人)
        public static final String SUFFIX_ADD_MERCHANT_PERSONAL_THREE = "/merchantInfo/addMerchantInfoThree.do";//商户入网三(个人)
        /**
         * A second set of personal onboarding pages under merchantInfo. Page four has two paths,
         * addProducts.do and addMerchantInfoFour.do, in the plain and _NEW constants.
         */
        public static final String SUFFIX_ADD_PERSONAL_ONE = "/merchantInfo/addMerchant.do";//商户入网 商户信息之页一
        public static final String SUFFIX_ADD_PERSONAL_TWO = "/merchantInfo/addAccounts.do";//商户入网 地址信息之页二
        public static final String SUFFIX_ADD_PERSONAL_THREE = "/merchantInfo/addPersonalImg.do";//商户入网 商户图片资料之页三

        public static final String SUFFIX_ADD_PERSONAL_FOUR = "/merchantInfo/addProducts.do";//商户入网 商户商品之页四
        public static final String SUFFIX_ADD_PERSONAL_FOUR_NEW = "/merchantInfo/addMerchantInfoFour.do";//商户入网 商户信息之页四

        /**
         * The enterprise pages one to four use their own addEnterprise paths, parallel to the
         * personal pages above.
         */
        public static final String SUFFIX_ADD_MERCHANT_ENTERPRISE_ONE = "/merchantInfo/addEnterpriseOne.do";//商户入网 商户信息之页一 (企业)
        public static final String SUFFIX_ADD_MERCHANT_ENTERPRISE_TWO = "/merchantInfo/addEnterpriseTwo.do";//商户入网 地址信息之页二 (企业)
        public static final String SUFFIX_ADD_MERCHANT_ENTERPRISE_THREE = "/merchantInfo/addEnterpriseThree.do";//商户入网 商户图片资料之页三 (企业)
        public static final String SUFFIX_ADD_MERCHANT_ENTERPRISE_FOUR = "/merchantInfo/addEnterpriseFour.do";//商户入网 商户商品之页四 (企业)
        public static final String SUFFIX_GET_AGENT_MONEY_LIST = "/backMoney/getAgentMoneyList.do";//代理商返现
        public static final String SUFFIX_GET_MY_MONEY_LIST = "/backMoney/getMyMoneyList.do";// 我的返现
        public static final String SUFFIX_ADD_REVOKE_BACK_MONEY = "/backMoney/revokeAgentMoney.do";//返现销账
        public static final String SUFFIX_ADD_AGENT_BACK_MONEY = "/backMoney/addAgentBackMoney.do";// 下级代理商返现按钮

        /**
         * These debt paths share the agentNotachieved prefix with the freeze, thaw and debt-detail
         * paths in MyLoan.
         */
        public static final String SUFFIX_GET_DEBT_HOME = "/agentNotachieved/debt.do";//首页数据
        public static final String SUFFIX_GET_DEBT_LIST = "/agentNotachieved/debtList.do";//下级数据首页列表
        public static final String SUFFIX_GET_REPAY_LIST = "/agentNotachieved/repaymentList.do";//还款流水


        // 商户入网新增接口
        public static final String SUFFIX_GET_BUSINESS_CIRLES_INFO = "/ocr/getBusinessNum.do";// 营业信息
        public static final String SUFFIX_GET_ENTERPRISE_INFO = "/merchantInfo/getEnterpriseInfo.do";// 企业信息认证结果
        public static final String SUFFIX_CANCEL_ADD_PERSONAL = "/merchantInfo/deleteRz.do";//取消入网
        /**
         * A further page-one path for personal onboarding, at tenantNew.do. It sits alongside the
         * older page-one constants rather than replacing them.
         */
        public static final String SUFFIX_ADD_MERCHANT_PERSONAL_ONE_NEW = "/merchantInfo/tenantNew.do";//商户入网一(个人)

        /**
         * Business-merchant onboarding runs over five pages under BusinessMerchant, with a
         * separate check path for page five's pictures.
         */
        public static final String SUFFIX_ADD_ENTER_ONE = "/BusinessMerchant/addOrUpdateBusinessMerchant.do"; // 商行入网 之页一
        public static final String SUFFIX_ADD_ENTER_TWO = "/BusinessMerchant/addMerchantAcconts.do"; // 商行入网之页二
        public static final String SUFFIX_ADD_ENTER_THREE = "/BusinessMerchant/checkCreditcard.do"; // 商行入网之页三
        public static final String SUFFIX_ADD_ENTER_FOUR = "/BusinessMerchant/addRateInfo.do"; // 商行入网之页四
        public static final String SUFFIX_ADD_ENTER_FIVE = "/BusinessMerchant/addPictrue.do"; // 商行入网之页五
        public static final String SUFFIX_ADD_ENTER_FIVE_CHECK = "/BusinessMerchant/checkPictrue.do"; // 商行入网之页五 校验图片

        /**
         * Rejection paths move to the examine prefix and exist only for the pages named ONE, TWO
         * and FOUR. The personal rejection paths below cover pages one to three.
         */
        public static final String SUFFIX_REPULSE_CAUSE_ENTER_ONE = "/examine/updateBusinessMerchant.do"; // 商行入网驳回之页一
        public static final String SUFFIX_REPULSE_CAUSE_ENTER_TWO = "/examine/updateMerchantAcconts.do"; // 商行入网之驳回页二
        public static final String SUFFIX_REPULSE_CAUSE_ENTER_FOUR = "/examine/updatePictrue.do"; // 商行入网之驳回页四

        public static final String SUFFIX_REPULSE_CAUSE_PERSONAL_ONE = "/examine/updatePersonalMer.do"; // 个人入网驳回页1
        public static final String SUFFIX_REPULSE_CAUSE_PERSONAL_TWO = "/examine/updatePersonalAcc.do"; // 个人入网驳回页2
        public static final String SUFFIX_REPULSE_CAUSE_PERSONAL_THREE = "/examine/updatePersonalImg.do"; // 个人入网驳回页3

        public static final String SUFFIX_GET_BUSINESS_BY_NUM_LIST = "/merchantInfo/getMyMerList.do"; // 新增接口 获取代理商名下商户
        /**
         * Sits under basics. Auth.SUFFIX_OCR_ID_CARD is another ID-card path under ocr.
         */
        public static final String SUFFIX_OCR_CARD = "/basics/idCardOcr.do"; //身份证

        public static final String SUFFIX_GET_BUSINESS_LIST = "/merchantInfo/getMerchantInfoList.do"; //新增接口，获取个人商户
        public static final String SUFFIX_GET_BUSINESS_INFO = "/merchantInfo/getMerchantInfoDetails.do"; //获取商户详情
        public static final String SUFFIX_GET_BUSINESS_CIRCLE_INFO = "/basics/getBusinessInfo.do"; //行业信息

        /**
         * Reads onboarding progress through getRzInfos.do. AgentInfo.SUFFIX_AGENT_ADD_STEPS reads
         * agent progress through a separate getAgentRzInfo.do path.
         */
        public static final String SUFFIX_QUERY_ADD_PERSONAL_STATUS = "/merchantInfo/getRzInfos.do";//查询商户入网进度接口
        public static final String SUFFIX_GET_ADD_PERSONAL_RATE_INFO = "/merchantInfo/getAgentFl.do";//获取商户费率信息
    }

    /*交易查询*/
    public static class TradeQuery {
        public static final String SUFFIX_AGENT_DETAILED = "/transaction/getTransactionSum.do";//交易汇总
        public static final String SUFFIX_GET_CHARGE_LIST = "/voucher/getChargeMoney.do";//手续费列表
        public static final String SUFFIX_GET_TRADE_DAY_RECORD = "/transaction/getTraListInfoList.do";//按日交易记录
        public static final String SUFFIX_GET_TRADE_RECORD = "/transaction/getTransactionList.do";//交易记录
        public static final String SUFFIX_GET_VOUCHER_LIST = "/voucher/getMerVocherList.do";//代金券列表
        /**
         * AgentManager also declares SUFFIX_TRADE_DETAILED, pointing at an agentInfo path. The two
         * share a name only, so the enclosing class decides which path a reference gets.
         */
        public static final String SUFFIX_TRADE_DETAILED = "/auditdata/getAuditdataDetails.do";//交易详情
    }

    /*数据设备管理*/
    public static class Devices {
        /**
         * Every path in this group is under formalPos, which MyLoan and Common also use for policy
         * and machine data.
         */
        public static final String SUFFIX_GET_AGENT_UNBOUND_POS = "/formalPos/getAgentUnboundPos.do";//我直接代理的的待绑定
        public static final String SUFFIX_BIND_POS = "/formalPos/addPos.do";//POS绑定
        public static final String SUFFIX_GET_POS_ASCRIPTION = "/formalPos/getPosAscription.do";//POS归属
        public static final String SUFFIX_GET_DEVICES_HOME_INFO = "/formalPos/getPosManageMentInfo.do";

        public static final String SUFFIX_GET_ME_DEVICES_LIST = "/formalPos/getTerminalPosList.do";//我的设备列表
        public static final String SUFFIX_GET_DEVICES_DETAILS = "/formalPos/getMyPosDetails.do";//我的设备详情列表

        public static final String SUFFIX_GET_UNBOUND_DEVICES_DETAILS = "/formalPos/getUnboundPos.do";

        public static final String SUFFIX_SET_REMOVE_SN = "/formalPos/removeSn.do"; //领取活动，移除绑定的 POS SN
        /**
         * Posts to updateBatchNew.do. The record list and record-detail paths below read what has
         * been allocated.
         */
        public static final String SUFFIX_DEVICES_ALLOCATE = "/formalPos/updateBatchNew.do";//设备调拨

        public static final String SUFFIX_GET_ALLOCATE_RECIRD_LIST = "/formalPos/getTerminalRecordList.do";//调拨记录
        public static final String SUFFIX_GET_ALLOCATE_RECIRD_DETAILS_LIST = "/formalPos/getTerminalRecordDetails.do";//调拨
        public static final String SUFFIX_GET_ACTIVITY_LIST = "/formalPos/getMyActivityList.do"; //营销管理-活动列表
        /**
         * Shares the stem getActiveList with Common.SUFFIX_GET_ACT_LIST. This one adds the
         * AVersion suffix, so they are separate endpoints.
         */
        public static final String SUFFIX_GET_ACTIVE_LIST_A = "/formalPos/getActiveListAVersion.do"; //绑定活动A
        public static final String SUFFIX_SET_POS_ACTIVE = "/formalPos/setPosActive.do"; //设置活动

    }

    /*预警*/
    public static class Warning {
        /**
         * Constant names here do not map one to one onto path names. For example,
         * SUFFIX_GET_MERCHANT_TRANSACTION points at getWarningMerchant.do, so match server calls
         * by path.
         */
        public static final String SUFFIX_GET_MERCHANT_AGENT = "/earlyWarning/getWarningAgent.do";//预警代理商
        public static final String SUFFIX_GET_MERCHANT_DETAILS = "/earlyWarning/getWarnMerchantInfo.do";//预警商户详情
        public static final String SUFFIX_GET_MERCHANT_NOTICE = "/earlyWarning/laserNotification.do";//预警通知
        public static final String SUFFIX_GET_MERCHANT_STATISTICS = "/earlyWarning/getWarnMerchantTransaction.do";//预警商户交易统计
        public static final String SUFFIX_GET_MERCHANT_TRANSACTION = "/earlyWarning/getWarningMerchant.do";//预警商户
        public static final String SUFFIX_GET_THIRTY_MERCHANT = "/earlyWarning/getThirtyMerchantOfDay.do";//三十天内商户
    }


    /*申请贷款*/
    public static class MyLoan {
        public static final String SUFFIX_GET_AGENT_ARREARS = "/formalPos/getAgentArrears.do";//拉取最大可申请金额和欠款金额信息
        public static final String SUFFIX_GET_CURRENT_ACCOUNT = "/formalPos/getCurrentAccountNew.do";//拉取活动编号 和 政策编号信息

        public static final String SUFFIX_GET_AGENT_MACHINE_COUNT = "/formalPos/getAgentMachineCount.do";//获取代理商直属和间接所有机具
        /**
         * Ends in getSubAgentList.do, one word away from getSubAgents.do used in AgentInfo and
         * AgentManager. They are different paths.
         */
        public static final String SUFFIX_GET_SUB_AGENT_LIST = "/agentInfo/getSubAgentList.do";//获取下层机具管理的代理商数

        public static final String SUFFIX_SET_AGENT_APPLY_POS = "/formalPos/agentApplyPos.do";//代理商申请机器数量填写
        public static final String SUFFIX_SET_AGENT_ANSWER = "/formalPos/agentAnswer.do";//代理商准入信息确认接口

        public static final String SUFFIX_GET_AGENT_APPLY_POS = "/formalPos/getAgentApplyPos.do";//准入列表接口(后台)（代理商） （分页）
        public static final String SUFFIX_GET_POS_TYPE = "/formalPos/getPosType.do";//Pos 机具类型

        /*冻结解冻*/
        public static final String SUFFIX_GET_FREEZE_MANAGEMENT = "/agentNotachieved/frozen.do";//冻结管理列表信息
        /**
         * The freeze, debt-detail and thaw paths share agentNotachieved with the debt home, debt
         * list and repayment paths in BusinessManager.
         */
        public static final String SUFFIX_GET_FROZEN_DETAILS = "/agentNotachieved/frozenDetails.do";//冻结详情
        public static final String SUFFIX_GET_DEBT_DETAILS = "/agentNotachieved/debtDetails.do";//欠款详情
        public static final String SUFFIX_GET_THAW_MANAGEMENT = "/agentNotachieved/thawList.do";//解冻管理

    }

    /*公共相关*/
    public static class Common {
        public static final String SUFFIX_SET_MERCHANT_SUBORDINATE_RATE = "/agentRate/updateAgentRate.do";//设置商户下级费率(POST)
        public static final String SUFFIX_SET_OPEN_VOUCHER = "/rateInfo/openVoucher.do";//开通代金券

        /**
         * Has the same constant name as AgentManager.SUFFIX_GET_AGENT_LIST but a different path,
         * getMyAgnetList.do. Qualify it by class when referencing it.
         */
        public static final String SUFFIX_GET_AGENT_LIST = "/agentInfo/getMyAgnetList.do";//通过二代获取归属代理商信息-代理商使用
        public static final String SUFFIX_GET_ADDRESS_JSON = "/basics/getAreaList.do";//获取地址集合（JSON）
        public static final String SUFFIX_GET_MY_STEP = "/agentInfo/getAgentStep.do";//通过二代获取代理商入网的步号信息
        public static final String SUFFIX_GET_DELETE_STEP = "/agentInfo/deleteAgentStep.do";//通过二代码删除代理商入网的步号
        /**
         * Has the same constant name as RateMould.SUFFIX_GET_MY_RATE_INFO but ends in
         * getAgentRateInfo.do rather than getAgentRateList.do.
         */
        public static final String SUFFIX_GET_MY_RATE_INFO = "/rateInfo/getAgentRateInfo.do";//获取费率模板信息（费率模板json）【代理商和地主use】
        public static final String SUFFIX_GET_DISTRIBUTION_RATIO = "/agentRate/getDistributionRatio.do";//拉取直营和外面商户返现信息
        public static final String SUFFIX_GET_AGENT_INFO_SUPPLEMENT = "/agentInfo/getAgentInfo.do";//获取代理商入网补录信息

        public static final String SUFFIX_GET_DEVICES_FIRM = "/formalPos/getPosModel.do";//获取设备厂商

        public static final String SUFFIX_GET_FLOWFEE = "/formalPos/getFlowFee.do";//政策信息集合
        /**
         * Differs from SUFFIX_GET_FLOWFEE only by the Is in the file name. The two constants are
         * not interchangeable.
         */
        public static final String SUFFIX_IS_GET_FLOWFEE = "/formalPos/getIsFlowFee.do";//Pos 政策信息


        public static final String SUFFIX_GET_ACT_LIST = "/formalPos/getActiveList.do";//拉取政策信息
        public static final String SUFFIX_GET_ACTIVITY_NAME_LIST = "/agentInfo/getActActiveList.do";//拉取活动名称列表
        public static final String SUFFIX_GET_VOUCHER_EXPLAIN = "/voucher/getCouponInfo.do";//获取代金券说明

        public static final String SUFFIX_GET_IMG_REQUIRE = "/basics/getImgPower.do";//图片权限
        /**
         * Sits under merchantInfo. RateMould.SUFFIX_GET_ADD_RATE_TEMPLATE uses the same file name
         * under rateInfo.
         */
        public static final String SUFFIX_SET_MERCHANT_RATE = "/merchantInfo/updateMerchantRate.do"; //设置商户费率(POST)
        public static final String SUFFIX_GET_MERCHANT_RATE = "/merchantInfo/getMerchantRate.do";
        public static final String SUFFIX_GET_TUANYOU = "/basics/getSecretCode.do";//获取团友

    }

    /**
     * Unlike every other nested class here, these fields are neither final nor initialised. Each
     * is null until some code assigns it, so readers must handle null before that.
     */
    public static class H5 {

        //开通手刷上传
        public static String WEB_URL_PROPERTY_HINT; //提示
        public static String WEB_URL_PROPERTY_EXPLAIN; //服务协议
        public static String WEB_URL_REGISTER_POLICY; //用户服务条款
        public static String TEXT_FROZEN_EXPLAIN; //冻结说明
        public static String TEXT_REVOKE_INFO; //结算卡撤销说明
        public static String TEXT_CONVENTION_URL; //公约
        public static String CUSTOMER_NUM; //客服号
        /**
         * A second customer-service number kept apart from CUSTOMER_NUM. Each can be assigned on
         * its own and may differ.
         */
        public static String CUSTOMER_NUM_NEW; //客服号(云代理)
        public static String CUSTOMER_PHONEZNUM; //客服号(法大大)
        public static String TEXT_VOUCHER_EXPLAIN; //代金券说明


        /**
         * Declared apart from the other H5 fields but follows the same rule: null until assigned.
         */
        public static String WEB_URL_BALANCE_HINT;//余额结算说明
    }

}
