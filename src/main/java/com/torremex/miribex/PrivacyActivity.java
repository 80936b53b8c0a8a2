/*
 * Gates entry to the main activity behind a privacy consent that is stored once and then checked
 * on every launch. onCreate reads a boolean flag from the private preferences file "PlayerPrefs".
 * If the flag is true, it starts MainActivity by class name and closes itself without showing
 * anything. Otherwise it turns the window black with the system bars hidden, then shows a dialog
 * that cannot be cancelled and holds the policy as inline HTML in a WebView. The activity is the
 * listener for both dialog buttons: onClick writes the flag through the same file and key that the
 * read uses, and closes the activity.
 */
package com.torremex.miribex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Implements DialogInterface.OnClickListener so the activity itself can be handed to both dialog
 * buttons; onClick tells the buttons apart by the `which` argument instead of using one listener
 * object per button.
 */
public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {

    /**
     * A stored consent goes straight into the game. Otherwise the policy dialog is shown over the
     * black background, and its buttons decide in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires the super call; the framework throws if onCreate returns without it,
        // so it stays first even on the early-exit path below.
        super.onCreate(savedInstanceState);
        // Only a stored true skips the dialog. A stored refusal and a missing key both read as
        // false, so a user who refused sees the dialog again on the next launch.
        if (GetPrivacyAccept()) {
            // The launch is only requested here; the new activity starts after onCreate returns,
            // so finishing right after it is in order.
            EnterMainActivity();
            // Finishing drops this activity from the back stack, so pressing back in MainActivity
            // does not return to an empty black screen.
            finish();
            // Returning here skips the background and dialog setup; without it a dialog would be
            // attached to an activity that is already finishing.
            return;
        }
        // The black content and hidden bars are set up before the dialog, so the window behind the
        // dialog is fully black from the first frame the dialog appears on.
        SetupFullscreenBlackBackground();
        ShowPrivacyDialog();
    }

    /**
     * 同意 stores the consent and enters the game; 退出 stores the refusal. Both close this
     * activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog only has a positive and a negative button and cannot be cancelled, so in
        // practice these two branches are the only callers; any other `which` value writes nothing
        // and just finishes.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The consent is written before the next activity starts, and apply updates the
            // in-memory preferences at once, so any read of "PrivacyAccepted" in this process
            // already sees true.
            SetPrivacyAccept(true);
            // This activity launches MainActivity only after a fresh consent; the negative branch
            // finishes without starting anything.
            EnterMainActivity();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Storing false gives the same result as the default in GetPrivacyAccept. The value
            // records that a choice was made, but it does not change what the next launch does.
            SetPrivacyAccept(false);
        }
        // Runs on both branches. AlertDialog dismisses itself after a button's listener returns,
        // so the dialog and the activity close together.
        finish();
    }

    /**
     * Builds the policy dialog: a fixed-height WebView with inline HTML as the custom view, two
     * buttons routed to onClick, and no way to cancel.
     */
    private void ShowPrivacyDialog() {
        // The WebView uses the activity as its context, so it lives only as long as this activity
        // and its dialog.
        WebView web_view = new WebView(this);
        // Converts 200 dp to pixels by the display density, and the int cast truncates the result.
        // For example, density 2.75 gives 550 px and density 2.625 gives 525 px, so the visible
        // area is about the same physical size on every screen.
        int web_height = (int)(200 * getResources().getDisplayMetrics().density);
        // Full width of the dialog's content area and a fixed height. The policy text is far
        // taller than this, so the WebView scrolls it internally instead of stretching the dialog
        // past the screen.
        FrameLayout.LayoutParams web_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, web_height);
        // Without explicit params the custom view would be sized by the dialog's container, and a
        // WebView with wrap-content height can grow to its whole page or collapse to nothing.
        web_view.setLayoutParams(web_params);
        String html_content = "<head>\n" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "</head>\n" +
                "<body>\n" +
                "隐私政策\n" +
                "<br>\n" +
                "<br>—— 用户权益保障 ——\n" +
                "<br>\n" +
                "<br>《星尘互娱用户个人信息及隐私保护政策》（以下简称“《隐私政策》”）由您（以下亦称“用户”或“您”）与星尘互娱数码集团（下文亦称“星尘互娱”或“我们”）共同缔结，本《隐私政策》具有合同效力。\n" +
                "<br>\n" +
                "<br>【特别提示】\n" +
                "<br>星尘互娱数码集团（以下亦称“星尘互娱”或“我们”）深知个人信息对您的重要性。我们建议您（用户或监护人）仔细阅读并充分理解本《隐私政策》。\n" +
                "<br><b>请您特别注意：本游戏在您点击弹窗“同意”按钮之前，不会收集您的任何个人敏感信息（包括 OAID、设备标识符等）。只有在您明确授权后，我们才会根据本政策开展相关的数据处理。</b>如果您不同意本政策的任何内容，可能会导致游戏无法正常运行，您可以选择点击“退出”离开游戏。\n" +
                "<br>\n" +
                "<br>【 我们如何收集和使用您的个人信息】\n" +
                "<br>为了向您提供稳定的游戏服务、保障您的账号安全以及履行国家网络游戏防沉迷的法律法规，我们会在以下场景中收集您的相关信息：\n" +
                "<br>1. 保障游戏安全及系统运行所必需的信息（核心整改项）\n" +
                "<br>为保障您正常使用我们的服务，维护游戏基础功能的正常运行，优化游戏产品性能，提升您的账号安全，在取得您授权同意后，我们会收集以下设备信息：\n" +
                "<br>设备标识符： OAID（匿名设备标识符）、IMEI、Android ID、UUID、MAC地址。\n" +
                "<br>收集目的： 用于识别唯一的设备，以进行游戏账号的安全风控（防止刷号、外挂）、设备去重统计、游戏多端同步以及防沉迷系统的辅助识别。\n" +
                "<br>收集时机： 仅在您阅读并点击“同意”本隐私政策后，并在游戏运行过程中静默或后台收集。\n" +
                "<br>\n" +
                "<br>2. 实名认证与防沉迷信息\n" +
                "<br>根据国家新闻出版署的合规要求，网络游戏用户必须进行实名注册。\n" +
                "<br>收集信息： 您的真实姓名、身份证号码。\n" +
                "<br>收集目的： 履行国家法律法规规定的实名认证义务，保障防沉迷系统的有效接入。此信息属于敏感信息，拒绝提供将导致您无法登录游戏。\n" +
                "<br>\n" +
                "<br>3. 日志信息与网络状态\n" +
                "<br>收集信息： 登录日志、物品日志、游戏操作信息、IP地址、浏览器类型、电信运营商、使用语言。\n" +
                "<br>收集目的： 用于游戏故障排查、版本更新提示以及保障网络环境的安全稳定。\n" +
                "<br>\n" +
                "<br>本《隐私政策》适用于我们为您提供的星尘互娱服务。当您使用我们提供的服务时，我们将按照本《隐私政策》的约定处理和保护您的个人信息。\n" +
                "<br>\n" +
                "<br>若您是未满18周岁的未成年人（特别是未满十二周岁的儿童），星尘互娱特别提请您注意，您需要在您的监护人的陪同下阅读本《隐私政策》，我们已使用加粗字体标注未成年人（特别是未满十二周岁的儿童）个人信息的相关的条款，请您和您的监护人务必仔细阅读；请您在取得您的监护人对本《隐私政策》全部条款的同意之后，使用星尘互娱服务。\n" +
                "<br>\n" +
                "<br>儿童特别说明：\n" +
                "<br>我们建议：任何儿童参加网上活动都应事先取得监护人的同意。如果您是不满十二周岁的儿童，请通知您的监护人共同阅读本《隐私政策》，并在您提交个人信息、使用星尘互娱服务之前，寻求并取得您的监护人的同意和指导。您点击同意本《隐私政策》，或者您使用继续使用星尘互娱服务、提交个人信息，都表示您已获得您的监护人的许可，且您的监护人亦同意受本《隐私政策》。\n" +
                "<br>\n" +
                "<br>我们可能会适时对本《隐私政策》进行修订。当本《隐私政策》的条款发生重大变更时，我们会在版本更新时以页面提示、弹窗、网站公告等适当的方式向您提示变更后的内容。请您仔细阅读变更后的《隐私政策》。您继续使用星尘互娱服务，表示您同意我们按照更新后的《隐私政策》收集、处理或使用您的个人信息。\n" +
                "<br>在阅读完本《隐私政策》之后，如您对本《隐私政策》或与本《隐私政策》相关的事宜有任何问题，可通过本协议第九条公布的联系方式与我们联系。\n" +
                "<br>\n" +
                "<br>一、星尘互娱收集的信息\n" +
                "<br>\n" +
                "<br>我们APP通常会集成第三方SDK以便于更好的为玩家服务, 以下为我们使用的SDK:\n" +
                "<br>\n" +
                "<br>第三方 SDK 名称：Unity 3D\n" +
                "<br>应用场景： 框架\n" +
                "<br>可能收集的个人信息的类型：读取设备信息（设备型号、系统名称、系统版本、MAC 地址、IMEI、OAID、Android ID）、访问相机、应用安装列表、任务列表、网络状态信息、设备传感器列表\n" +
                "<br>第三方 SDK 提供方：Unity Technologies\n" +
                "<br>隐私政策链接：https://unity.com/cn/legal/privacy-policy\n" +
                "<br>\n" +
                "<br>第三方SDK名称：Tap SDK\n" +
                "<br>应用场景：游戏登录、数据分析、实时语音、防沉迷、内嵌动态、游戏好友、正版验证。\n" +
                "<br>可能收集的个人信息的类型：读写存储权限、读取电话状态、IMSI、网络设备制造商、OAID、android\u00a0ID、bssid\u00a0设备应用列表、WiFi\u00a0信息、设备版本、手机样式、系统版本、任务列表、录音、传感器信息\n" +
                "<br>第三方SDK提供方：易玩（上海）网络科技有限公司\n" +
                "<br>隐私政策链接： \n" +
                "<br>https://developer.taptap.com/docs/sdk/start/agreement/\n" +
                "<br>\n" +
                "<br>第三方SDK名称：QuickSDK\n" +
                "<br>应用场景：一套聚合千余家渠道SDK的出包工具，独创极速出包技术，灵活的可集成架构，屏蔽渠道之间差异化。\n" +
                "<br>可能收集的个人信息的类型：读写存储权限、读取电话状态、IMSI、网络设备制造商、OAID、android\u00a0ID、bssid\u00a0设备应用列表、WiFi\u00a0信息、设备版本、手机样式、系统版本、任务列表、录音、传感器信息\n" +
                "<br>第三方SDK提供方：成都惜东网络科技有限公司\n" +
                "<br>隐私政策链接：\u00a0\n" +
                "<br>https://www.quicksdk.com//base/agreenment/f/private\n" +
                "<br>\n" +
                "<br>第三方SDK名称：微信OpenSDK\n" +
                "<br>应用场景：提供分享到微信分享、收藏，微信登录、微信支付等功能\n" +
                "<br>可能收集的个人信息的类型：读写存储权限、读取电话状态、IMSI、网络设备制造商、OAID、android\u00a0ID、bssid\u00a0设备应用列表、WiFi\u00a0信息、设备版本、手机样式、系统版本、任务列表、录音、传感器信息\n" +
                "<br>第三方SDK提供方：深圳市腾讯计算机系统有限公司\n" +
                "<br>隐私政策链接：\u00a0\n" +
                "<br>https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8\n" +
                "<br>\n" +
                "<br>第三方SDK名称：巨量引擎转化SDK\n" +
                "<br>应用场景：营销投放及归因、反作弊、统计分析、减少App崩溃、提供可靠稳定的服务，向最终用户开始投放时使用。\n" +
                "<br>可能收集的个人信息的类型：读写存储权限、读取电话状态、IMSI、网络设备制造商、OAID、android\u00a0ID、bssid\u00a0设备应用列表、WiFi\u00a0信息、设备版本、手机样式、系统版本、任务列表、录音、传感器信息\n" +
                "<br>第三方SDK提供方：北京巨量引擎网络技术有限公司\n" +
                "<br>隐私政策链接：\u00a0\n" +
                "<br>https://open.oceanengine.com/labels/7/docs/1708428054592516?origin=left_nav<br>\n" +
                "<br>我们向您提供服务时会收集、储存或以其他合法方式使用下列与您有关的信息。如果您不提供相关信息，将无法注册成为我们的用户，或无法享受我们提供的部分或全部产品或服务，或无法达到相关服务拟达到的效果。您理解并同意，部分单项服务可能需要您在您的设备中开启特定的访问权限，以实现这些权限所涉及信息的收集和使用。我们会出于以下目的，收集和使用您以下的个人信息：\n" +
                "<br>\n" +
                "<br>1.1我们会在您主动提供的情况下收集以下信息：\n" +
                "<br>\n" +
                "<br>1.1.1您注册并登录账号时，需要按照我们的指引完成一系列注册或登录程序，在此过程中，您需要向我们提供手机号码或电子邮箱用于接受验证码匹配个人身份以完成注册/登录。\n" +
                "<br>1.1.2 为满足《国家新闻出版署关于防止未成年人沉迷网络游戏的通知》等相关法律法规政策及相关主管部门的实名制要求，您在注册账户或使用星尘互娱服务时需要向我们提供姓名、电话号码及身份证明，该类信息属于敏感信息，拒绝提供实名认证信息能会导致您无法登录或在游戏过程中受到相应限制。\n" +
                "<br>1.1.3为向您提供星尘互娱服务以外的其他增值服务，包括赠品、奖品、生日祝福，您同意向我们提供相关个人信息，包括寄件地址和生日，拒绝提供该信息只会导致您无法获得相关增值服务，不影响您正常使用星尘互娱的其他功能；\n" +
                "<br>\n" +
                "<br>1.2为向您提供服务以及保护账户安全，我们会按照如下方式收集您在使用服务时主动提供的或因为使用服务而产生的信息，该等信息的收集行为会在您同意后才开始进行：\n" +
                "<br>\n" +
                "<br>1.2.1设备或软件信息，为了识别您的设备，保障您正常使用我们的服务，维护软件基础功能的正常运行及保障您的账号安全，我们会收集您的移动设备、网页浏览器或用于接入我们产品或服务的其他程序所提供的配置信息、您的IP地址、终端设备（包括手机、平板电脑、电脑、 移动智能设备、家用游戏机、客户设备、无线路由器、操作系统及其他必备软、硬件或上网装置）所用的版本、设备类型和版本、设备厂商、设备名称、设备屏幕大小及分辨率、CPU及GPU信息、电池及充电状态、系统国别、时间戳、系统类型及版本、网络信息（含网络类型信息、网络环境）、MAC地址（仅PC端收集）、系统及剩余ROM与RAM空间、app分配的内存大小、手机是否是root/越狱、应用名称及版本、SDK版本、模拟器信息（仅Android）、设备横竖屏信息（仅iOS）、运营商信息、设备标识符（包括安卓ID、IDFV、设备唯一标识码、安装唯一标识、应用唯一标识）、安卓设备序列号。其中，设备名称还会用于使您能够在查看您的通行证账户登录设备记录，以确认账户系您本人使用；\n" +
                "<br>1.2.2用户的通行证账户登录日志，即登录时间、登录地点、记录IP、记录行为，使您能够在查看您的通行证账户登录记录，以确认账户系您本人使用。同时，上述信息将用于运营统计分析、客服投诉处理及其他游戏安全分析。\n" +
                "<br>1.2.3用户的登录行为日志。为了保障您的账号安全，在登录验证场景下，我们会收集并使用您在操作验证过程中所产生的光标移动速度以及点击位置等信息。\n" +
                "<br>\n" +
                "<br>二、星尘互娱如何使用您的信息\n" +
                "<br>\n" +
                "<br>2.1对于必要的个人信息，我们会用来提供星尘互娱服务的各项业务功能。\n" +
                "<br>\n" +
                "<br>2.2对于非必要的个人信息，我们会用于以下用途：包括用于客服咨询投诉的图片上传功能、用户问卷调查。您可以随时取消您就非必要的个人信息，向我们提供的授权。取消授权会导致您无法实现星尘互娱服务对应的部分功能。\n" +
                "<br>\n" +
                "<br>2.3如果我们将您的信息用于本《隐私政策》中未载明的其他用途，会事先征求您同意。但是，根据相关法律法规及国家标准，以下情形中，我们可能会共享、转让、公开披露个人信息而无需事先征得您的授权同意：\n" +
                "<br>\n" +
                "<br>1）与国家安全、国防安全等国家利益直接相关的；与公共安全、公共卫生、公共知情等重大公共利益直接相关的；\n" +
                "<br>2）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                "<br>3）出于维护您或其他个人的生命、财产、声誉等重大合法权益但又很难得到本人同意的；\n" +
                "<br>4）所收集的个人信息是您自行向社会公众公开的；\n" +
                "<br>5）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道；\n" +
                "<br>6）根据您要求签订和履行合同所必需的；\n" +
                "<br>7）用于维护所提供的产品或服务的安全稳定运行所必需的，包括发现、处置产品或服务的故障；\n" +
                "<br>8）为开展合法的新闻报道所必需的；\n" +
                "<br>9）出于公共利益开展统计或学术研究所必要，且其对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n" +
                "<br>10）法律法规规定的其他情形。\n" +
                "<br>\n" +
                "<br>三、星尘互娱如何分享、转让或披露您的个人信息\n" +
                "<br>\n" +
                "<br>除本《隐私政策》规定的情形之外，我们不会主动分享、转让、披露您的个人信息至星尘互娱以外的第三方，如存在其他分享、转让、披露您的个人信息或您需要我们将您的个人信息分享、转让、披露至星尘互娱以外的第三方情形时，我们会直接征得或确认该第三方征得您对上述行为的明示同意。\n" +
                "<br>\n" +
                "<br>3.1我们如何分享您的信息\n" +
                "<br>\n" +
                "<br>我们遵照法律法规的规定，对个人信息的分享进行严格限制。除非第2.3条约定的情形，或者我们获得您的明确同意，我们不会与其他任何公司、组织和个人分享您的个人信息。基于以下情形，我们会征求您对共享个人信息的授权您同意：\n" +
                "<br>\n" +
                "<br>3.1.1提供我们的产品或服务。我们可能向合作伙伴及其他第三方分享您的信息，以帮助我们为您提供更完善的服务，包括：为寄送赠品之目的，向物流服务商提供对应的订单信息；为落实《关于防止未成年人沉迷网络游戏的通知》的实名验证要求，向相关身份认证服务提供商提供对应的身份信息；\n" +
                "<br>\n" +
                "<br>3.1.2星尘互娱为用户提供丰富的网络互动活动，为便于您参与互动活动并获取互动奖品，星尘互娱通常要求您在联系方法(通讯地址和电话)之外，还要根据您个人兴趣填写表格。此类信息被星尘互娱用来累积其用户的数据。是否提供所要求的信息和参加此类活动，这完全由您自行决定；\n" +
                "<br>\n" +
                "<br>3.1.3为履行我们在本《隐私政策》或我们与您达成的其他协议中的义务的目的；\n" +
                "<br>\n" +
                "<br>3.1.4您使用星尘互娱服务时，同时会使用到为我们提供部分其他服务的第三方SDK。SDK可能为提供上述服务之目的，收集您的个人信息。SDK列表如附件。具体情况受SDK运营方的隐私政策约束。\n" +
                "<br>\n" +
                "<br>应用名称、电量状态、设备版本、网络类型、网络环境、国别、屏幕的高度、设备信息（分类、名称、型号、像素）、sdk的版本号、是否越狱、内存大小、系统类型、系统版本、app版本、时间戳、安装唯一标识、应用的唯一标识、光标移动的速度、点击的位置、iOS 独有：设备横竖屏、Android 独有：模拟器信息、电池指数、设备是否存在电源、用户进行账户登录/注册/获取短信验证码时：反垃圾/攻击/作弊验证工具、SDK本机采集。\n" +
                "<br>\n" +
                "<br>您使用该等第三方服务（包括您向该第三方提供的任何信息），须受第三方自己的服务条款及隐私政策（而非本《隐私政策》）约束，您需要仔细阅读其条款。本《隐私政策》仅适用于我们所收集的个人信息，并不适用于任何第三方提供的服务或第三方的信息使用规则。如您发现这些第三方服务存在风险时，建议您终止相关操作以保护您的合法权益并及时与我们取得联系。\n" +
                "<br>\n" +
                "<br>3.1.5 在您进行登录时的实名认证流程时，我们可能会将您所填写的姓名和身份证件信息分享给阿里云计算有限公司，以确认您账号绑定的实名信息有效。该等数据的分享，仅会于您在绑定实名身份时进行；\n" +
                "<br>\n" +
                "<br>3.2我们如何转让您的信息\n" +
                "<br>\n" +
                "<br>随着我们业务的持续发展，我们有可能进行合并、收购、资产转让或类似的交易，而您的信息有可能作为此类交易的一部分而被转移。我们将告知您相关情形，按照法律法规及不低于本《隐私政策》所要求的标准继续保护或要求新的控制者继续保护您的个人信息。\n" +
                "<br>\n" +
                "<br>3.3我们如何披露您的信息\n" +
                "<br>\n" +
                "<br>我们仅会在以下情况下，且采取符合业界标准的安全防护措施的前提下，披露您的信息：\n" +
                "<br>1）获得您明确同意后；\n" +
                "<br>2）在法律、法律程序、诉讼或政府主管部门强制性要求的情况下，我们可能会公开披露您的个人信息。\n" +
                "<br>3.4无需授权的分享、转让、披露\n" +
                "<br>根据相关法律法规及国家标准，以下情形中，我们可能会共享、转让、公开披露个人信息无需事先征得您的授权同意：\n" +
                "<br>1）与国家安全、国防安全直接相关的；\n" +
                "<br>2）与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                "<br>3）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                "<br>4）出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\n" +
                "<br>5）个人信息主体自行向社会公众公开个人信息的；\n" +
                "<br>6）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n" +
                "<br>\n" +
                "<br>3.5我们如何保留、储存和保护您的信息\n" +
                "<br>\n" +
                "<br>我们仅在本《隐私政策》所述目的所必需期间和法律法规要求的时限内保留您的个人信息。我们将采取以下手段保护您的信息：\n" +
                "<br>\n" +
                "<br>3.5.1数据安全技术措施。我们使用各种安全技术和程序，以防信息的丢失、不当使用、未经授权阅览或披露。包括在某些服务中，我们将利用加密技术来保护您向我们提供的个人信息。由于技术的限制以及风险防范的局限，即便我们已经尽量加强安全措施，也无法始终保证信息百分之百的安全。希望您能理解，您接入及或使用我们的产品或服务所用的系统和通讯网络，有可能因我们可控范围外的情况而发生问题。\n" +
                "<br>\n" +
                "<br>3.5.2我们为保护您的个人信息采取的其他安全措施。我们通过建立数据分类分级制度、数据安全管理规范、数据安全开发规范来管理规范信息的存储和使用；我们通过信息接触者保密协议、监控和审计机制来对数据进行全面安全控制；通过加强安全意识，加强员工对于保护信息重要性的认识；我们仅允许有必要知晓这些信息的星尘互娱员工、合作伙伴访问您的信息，并为此设置了严格的访问权限控制和监控机制；我们同时要求可能接触到您的信息的所有人员履行相应的保密义务。我们将努力确保前述人员在接触您的个人信息时遵守本《隐私政策》及我们要求其遵守的其他适当的保密和安全措施，如果未能履行这些义务，前述人员可能会被追究法律责任或被终止与星尘互娱的合作关系。\n" +
                "<br>\n" +
                "<br>3.5.3请您理解，我们将尽力确保或担保您个人信息的安全，但互联网环境并非百分之百安全。由于技术的限制以及风险防范的局限，即便我们已经尽量加强安全措施，也无法始终保证信息百分之百的安全。希望您能理解，您接入及/或使用我们的产品或服务所用的系统和通讯网络，有可能因我们可控范围外的情况而发生问题。若因此发生个人信息泄露等安全事件，我们会启动应急预案，阻止安全事件扩大。安全事件发生后，我们会以公告、推送通知邮件、短信形式告知您安全事件的基本情况、我们即将或已经采取的处置措施和补救措施，以及我们对您的应对建议。如果难以实现逐一告知，我们将通过公告方式发布警示。\n" +
                "<br>\n" +
                "<br>3.5.4信息存储的方式和期限。我们保证我们在中华人民共和国境内收集和产生的个人信息，将存储在中华人民共和国境内。未获得您的明示授权、法律法规的明确规定，及/或相关主管机构的要求，我们不会将您的个人信息转移出境。我们会通过安全的方式存储您的信息，包括本地存储（利用APP进行数据缓存）、数据库和服务器日志。我们保证只会在为实现服务目的所必需的时间内或法律法规规定的条件及期限下存储您的个人信息。在超出上述存储期限后，我们会对您的个人信息进行删除或匿名化处理。但您行使删除权、注销账号的或法律法规另有规定的除外（例如：《电子商务法》规定：商品和服务信息、交易信息保存时间自交易完成之日起不少于三年）。\n" +
                "<br>\n" +
                "<br>四、如何管理您的信息\n" +
                "<br>\n" +
                "<br>4.1个人信息查询。当您需要查询您的信息时，您可以通过星尘互娱客服热线+86 12300000000来查询到您的个人信息绑定情况以及您的其他信息，如头像、昵称、性别、生日、绑定手机。在查询前，我们可能会要求您进行身份验证，以保障信息安全。\n" +
                "<br>\n" +
                "<br>4.2个人信息更正。当您需要更正您的信息时，您可以通过星尘互娱客服热线+86 12300000000来对相应信息进行修改、补充，如头像、昵称、性别、生日、绑定手机、密码信息。在更正前，我们可能会要求您进行身份验证，以保障信息安全。\n" +
                "<br>\n" +
                "<br>4.3个人信息副本的获取。当您需要获取您的个人信息副本时，您可以通过星尘互娱客服热线+86 12300000000来查询到您的个人信息绑定情况，并对相应信息进行副本获取。同时，通过上述星尘互娱方式，还可以访问您的信息，并对头像、昵称、性别、生日、绑定手机、进行副本获取。在获取副本前，我们可能会要求您进行身份验证，以保障信息安全。\n" +
                "<br>\n" +
                "<br>4.4删除您的个人信息\n" +
                "<br>在以下情形下，您可以向我们提出删除个人信息的请求：\n" +
                "<br>1）如果我们处理个人信息的行为违反法律法规；\n" +
                "<br>2）如果我们收集、使用您的个人信息，却未征得您的同意；\n" +
                "<br>3）如果我们处理您的个人信息的行为违反了本《隐私政策》；\n" +
                "<br>4）如果您不再使用星尘互娱服务，或您注销了账号；\n" +
                "<br>5）如果我们不再向您提供星尘互娱服务。\n" +
                "<br>4.5账号属于个人财产，请谨慎保管，进行账号交易造成的所有损失请自行承担。\n" +
                "<br>您可以通过客服热线+86 12300000000 联系我们，我们会在15个工作日内答复您的请求。如我们决定响应您的删除请求，我们还将同时通知从我们获得您个人信息的第三方，要求其及时删除，除非法律法规另有约定，或该第三方获得了您的单独授权。当您从我们的服务中删除信息后，我们可能不会立即在备份系统中删除相应的信息，但会在备份更新时删除这些信息。\n" +
                "<br>\n" +
                "<br>4.5改变您授权同意的范围或撤销您的授权同意\n" +
                "<br>如果该等授权同意并非使用星尘互娱服务所必需，您可以通过客服联系我们，对部分个人信息改变或撤销您的授权同意。我们会在15个工作日内答复您的请求。\n" +
                "<br>当您撤销授权同意后，我们将不再处理相应的个人信息，但您撤销授权同意的决定，不会影响此前基于您的授权而开展的个人信息处理。\n" +
                "<br>\n" +
                "<br>4.6注销\n" +
                "<br>您有权注销星尘互娱服务账号。我们为您提供星尘互娱服务账号注销的途径，您可以通过客服提出要求。在您注销星尘互娱服务账号后，您将无法再以此账号登录和使用星尘互娱服务；该账号在星尘互娱服务使用期间已产生的但未消耗完毕的权益将被清除；该账号下的内容、信息、数据、记录等将会被删除或匿名化处理（但法律法规另有规定或监管部门另有要求的除外）；同时，星尘互娱服务账号一旦注销完成，将无法恢复。\n" +
                "<br>账号注销的处理期限为15个工作日。\n" +
                "<br>当您选择注销星尘互娱服务账号，或者，当符合星尘互娱的情况，或国家相关法律法规规定的情况下，您的星尘互娱服务账号将被注销。当账号注销后，我们将根据您的要求，删除您的个人信息，法律法规另有规定的除外。\n" +
                "<br>\n" +
                "<br>4.7响应您的上述请求\n" +
                "<br>\n" +
                "<br>4.7.1为保障安全，您可能需要提供书面请求，或以其他方式证明您的身份。我们可能会先要求您验证自己的身份，然后再处理您的请求。我们将在三十天内作出答复。如您不满意，还可以通过本《隐私政策》第九条公布的联系方式与我们联系并投诉。对于您合理的请求，我们原则上不收取费用，但对多次重复、超出合理限度的请求，我们将视情收取一定成本费用。对于那些无端重复、需要过多技术手段（例如：需要开发新系统或从根本上改变现行惯例）、给他人合法权益带来风险或者非常不切实际（例如：涉及备份磁带上存放的信息）的请求，我们可能会予以拒绝。\u00a0\n" +
                "<br>\n" +
                "<br>4.7.2在以下情形中，我们将无法响应您的请求：\n" +
                "<br>\n" +
                "<br>1）与个人信息控制者履行法律法规规定的义务相关的；\n" +
                "<br>2）与国家安全、国防安全直接相关的；\u00a0\n" +
                "<br>3）与公共安全、公共卫生、重大公共利益直接相关的；\n" +
                "<br>4）与刑事侦查、起诉、审判和执行判决等直接相关的；\n" +
                "<br>5）个人信息控制者有充分证据表明个人信息主体存在主观恶意或滥用权利的；\n" +
                "<br>6）出于维护个人信息主体或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\u00a0\n" +
                "<br>7）响应个人信息主体的请求将导致个人信息主体或其他个人、组织的合法权益受到严重损害的；涉及商业秘密的。\n" +
                "<br>\n" +
                "<br>五、COOKIES政策\n" +
                "<br>\n" +
                "<br>\u00a0Cookie 是一种可让网站服务器将数据存储于客户端或从客户端中读取数据的中立技术。安全的Cookie技术可以为您在上网时提供更为便捷的服务。通过使用cookies，星尘互娱向用户提供简单易行的网络体验。\u00a0\n" +
                "<br>我们可能通过cookies收集和使用您的信息，并将该等信息储存。我们使用自己的cookies用于记住您的身份以及用于您的用户登录。\n" +
                "<br>您可以通过用户选择机制如浏览器设置中拒绝cookies，如果您选择拒绝，将无法登录星尘互娱。\n" +
                "<br>\n" +
                "<br>六、未成年人保护\n" +
                "<br>\n" +
                "<br>星尘互娱高度重视未成年人的信息安全与保护问题，我们遵循国家的相关防沉迷政策的规定和要求，实行防沉迷系统。我们会通过实名身份信息校验判断相关账号的实名信息是否为未成年人以及您的年龄区间，进而决定是否将此账号纳入到防沉迷体系中。另外，我们会收集您的登录时间、游戏时长信息进行判断并决定采取的防沉迷措施，引导未成年人合理游戏，并在疑似未成年人消费后尝试联系其监护人进行提醒、确认与处理，帮助未成年人健康上网。\n" +
                "<br>\n" +
                "<br>若您是未满十二周岁儿童的监护人，当您对您所监护的儿童使用我们的服务或其向我们提供的用户信息有任何疑问时，请您根据《星尘互娱儿童信息及隐私保护政策》提供的联系方式及时与我们联系。我们将根据国家相关法律法规及《星尘互娱儿童信息及隐私保护政策》的规定保护儿童用户信息的保密性及安全性。星尘互娱设有个人信息保护专职部门并指定了专门的儿童个人信息保护负责人，将严格按照《星尘互娱儿童信息及隐私保护政策》（详见附件）保护儿童个人信息。如监护人和儿童有关于网络信息安全的投诉和举报，或对《星尘互娱儿童信息及隐私保护政策》或星尘互娱对儿童个人信息保护的规则、措施的相关事宜有任何问题、意见或建议，请随时与我们联系。\u00a0\n" +
                "<br>\n" +
                "<br>七. 用户行为规范\n" +
                "<br>7.1. 您充分了解并同意，您必须为自己游戏账号下的一切行为负责，包括您所发表的任何内容以及由此产生的任何后果。\n" +
                "<br>\n" +
                "<br>7.2. 您除了可以按照本协议的约定使用灰烬之境游戏服务之外，不得进行任何侵犯灰烬之境游戏的知识产权的行为，或者进行其他的有损于灰烬之境或其他第三方合法权益的行为。\n" +
                "<br>\n" +
                "<br>7.3. 您在使用灰烬之境游戏或灰烬之境游戏服务时须遵守法律法规，不得利用灰烬之境游戏或灰烬之境游戏服务从事违法违规行为，包括但不限于以下行为：\n" +
                "<br>1）违反宪法确定的基本原则的；\n" +
                "<br>2）危害国家统一、主权和领土完整的；\n" +
                "<br>3）泄露国家秘密、危害国家安全或者损害国家荣誉和利益的；\n" +
                "<br>4）煽动民族仇恨、民族歧视，破坏民族团结，或者侵害民族风俗、习惯的；\n" +
                "<br>5）宣扬邪教、迷信的；\n" +
                "<br>6）散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
                "<br>7）宣扬淫秽、色情、赌博、暴力，或者教唆犯罪的；\n" +
                "<br>8）侮辱、诽谤他人，侵害他人合法权益的；\n" +
                "<br>9）违背社会公德的；\n" +
                "<br>10）有法律、行政法规和国家规定禁止的其他内容的。\n" +
                "<br>\n" +
                "<br>7.4. 除非法律允许或灰烬之境书面许可，您不得从事下列行为：\n" +
                "<br>1）删除游戏软件及其副本上关于著作权的信息；\n" +
                "<br>2）对游戏软件进行反向工程、反向汇编、反向编译或者以其他方式尝试发现软件的源代码或其他保密内容，包括但不限于灰烬之境暂未主动公开呈现但已封存在游戏安装包中的游戏元素等；\n" +
                "<br>3）对游戏软件进行扫描、探查、测试，以检测、发现、查找其中可能存在的BUG或弱点；\n" +
                "<br>4）对游戏软件或者软件运行过程中释放到任何终端内存中的数据、软件运行过程中客户端与服务器端的交互数据，以及软件运行所必需的系统数据，进行复制、修改、增加、删除、挂接运行或创作任何衍生作品，形式包括但不限于使用插件、外挂或非经合法授权的第三方工具/服务接入软件和相关系统；\n" +
                "<br>5）修改或伪造软件运行中的指令、数据，增加、删减、变动软件的功能或运行效果，或者将用于上述用途的软件、方法进行运营或向公众传播，无论上述行为是否为商业目的；\n" +
                "<br>6）通过非灰烬之境开发、授权的第三方软件、插件、外挂、系统，使用灰烬之境游戏及灰烬之境游戏服务，或制作、发布、传播非灰烬之境开发、授权的第三方软件、插件、外挂、系统；\n" +
                "<br>7）对游戏中灰烬之境拥有知识产权的内容进行使用、出租、出借、复制、修改、链接、转载、汇编、发表、出版、建立镜像站点等；\n" +
                "<br>8）建立有关灰烬之境游戏的镜像站点，或者进行网页（络）快照，或者利用架设服务器等方式，为他人提供与灰烬之境游戏服务完全相同或者类似的服务；\n" +
                "<br>9）将灰烬之境游戏的任意部分分离出来单独使用，或者进行其他的不符合本协议的使用；\n" +
                "<br>10）使用、修改或遮盖灰烬之境游戏的名称、商标或其它知识产权；\n" +
                "<br>11）其他未经灰烬之境明示授权的行为。\n" +
                "<br>\n" +
                "<br>7.5. 您在使用灰烬之境游戏服务过程中如有以下任何行为（以下也称“违法违规行为”）之一的，灰烬之境有权视情节严重程度，依据本协议及相关游戏规则的规定，对您采取本条第二款规定的一种或多种处理措施，并可公告处理结果：\n" +
                "<br>\n" +
                "<br>1）以某种方式暗示或伪称灰烬之境内部员工或某种特殊身份，企图得到不正当利益或影响其他用户权益的行为；\n" +
                "<br>2）在灰烬之境游戏中使用、上传违法或不当词语、字符及其他内容的行为，包括用于角色命名；\n" +
                "<br>3）以任何方式破坏灰烬之境游戏或影响灰烬之境游戏服务的正常进行，包括但不限于：\n" +
                "<br>    1）违规及（或）恶意注册、登录游戏的行为，包括但不限于恶意批量注册游戏账号，以及以破坏服务器鉴权、恶意挤服等方式登录游戏行为；\n" +
                "<br>    2）恶意实施可能导致游戏服务器宕机、卡顿，或导致其他游戏玩家掉线、延迟等无法正常游戏的行为，如利用DDOS对游戏服务器或其他玩家进行网络流量攻击的行为等；\n" +
                "<br>    3)利用游戏漏洞实施获益、破坏游戏环境或给其他玩家造成不良影响的行为；\n" +
                "<br>    4）游戏数据表现异常，影响灰烬之境游戏公平的其他行为。\n" +
                "<br>4）使用各种私服、外挂行为；\n" +
                "<br>5）使用游戏同步器（具体包括但不限于使用键盘、鼠标等硬件同步器，以便可以使用一套键盘、鼠标，同时、同步控制多台电脑进行游戏的行为），以及使用其他各种可以让您在游戏效率或收益数据上表现异常的硬件（包括但不限于“连点器”等，以下统称“作弊硬件”）；\n" +
                "<br>6）传播非法言论或不当信息；\n" +
                "<br>7）盗取他人游戏账号、游戏物品；\n" +
                "<br>8）进行游戏账号交易、账号共享等影响账号安全的行为；\n" +
                "<br>9）未经灰烬之境许可，擅自与其他用户进行游戏虚拟货币、游戏装备、游戏币及其他游戏道具等交易，或从第三方通过购买、接受赠与或者其他式获得游戏虚拟货币、游戏装备、游戏币及其他游戏道具或游戏服务。\n" +
                "<br>10）违反本协议任何约定，或违反国家法律法规任何规定的行为；\n" +
                "<br>11）其他在行业内被广泛认可的不当行为。\n" +
                "<br>前款规定的处理措施包括但不限于：\n" +
                "<br>   1）警告；及/或禁言，包括但不限于游戏全区禁言、单区禁言以及公共频道禁言；及/或\n" +
                "<br>   2）内容重置，包括但不限于重置或强制修改您提供或上传的非法昵称、房间名、图片等非法信息或内容等；\n" +
                "<br>   3）减少或限制您的游戏收益，该游戏收益包括但不限于游戏中与游戏角色成长升级相关的所有数据（如经验值、荣誉值、声望值、称号等）的提升以及游戏中的道具、装备、虚拟货币等虚拟物品的获取；及/或\n" +
                "<br>   4）删除或注销游戏账号、游戏数据或其他游戏相关信息；及/或\n" +
                "<br>   5）限制或禁止您进入游戏中的特定场景或使用游戏特定功能；及/或\n" +
                "<br>   6）强制退出游戏（即“踢出游戏”），包括但不限于强制退出整个游戏，或游戏中的单局对战，或您正在进行中的其他游戏行为；及/或\n" +
                "<br>   7）暂时或永久性地禁止您游戏账号登录灰烬之境游戏（以下称“封号”）；及/或\n" +
                "<br>   8）暂时或永久性地禁止您违法违规行为涉及的特定终端（包括但不限于PC终端、移动终端等）登录灰烬之境游戏；及/或\n" +
                "<br>   9）暂停或终止您使用灰烬之境游戏及相关服务，或单方通知您终止本协议；及/或\n" +
                "<br>  10）就您的违法违规行为提起相应民事诉讼，追究您的侵权、违约或其他民事责任，并要求您赔偿灰烬之境公司因您违法违规行为所受到的损失（包括灰烬之境公司所受到的直接经济损失、名誉或商誉损失以及灰烬之境公司对外支付的赔偿金、和解费用、律师费用、诉讼费用及其他间接损失），或移交有关行政管理机关给予行政处罚，或者移交司法机关追究您的刑事责任；及/或\n" +
                "<br>  11）灰烬之境通过游戏规则（包括但不限于用户守则、玩家条例、游戏公告、提示及通知）公布的其他处理措施。\n" +
                "<br>您知晓并同意，由于外挂及游戏同步器等作弊硬件具有隐蔽性或用完后即消失等特点，灰烬之境有权根据您的游戏数据和表现异常判断您有无使用非法外挂或游戏同步器等作弊硬件行为。\n" +
                "<br>\n" +
                "<br>7.6. 您知晓并同意，如灰烬之境依据本协议对您的游戏账号采取封号处理措施的，具体封号期间由灰烬之境根据您违规行为情节而定。\n" +
                "<br>您知晓并同意：（1）在封号期间，您游戏账号中的游戏装备、游戏币及其他游戏道具可能都将无法使用；（2）如前述游戏虚拟货币、游戏装备、游戏币及其他游戏道具存在一定有效期，该有效期可能会在封号期间过期，您游戏账号解封后，您将无法使用该等已过期的游戏虚拟货币、游戏装备、游戏币及其他游戏道具。\n" +
                "<br>\n" +
                "<br>八. 知识产权\n" +
                "<br>8.1. 星尘互娱是灰烬之境游戏的知识产权权利人。灰烬之境游戏（包括但不限于灰烬之境游戏整体、游戏内所包含的所有美术、音乐、文字作品和其他游戏构成要素、组成部分，以及灰烬之境游戏运行呈现的连续动态画面）的一切著作权、商标权、专利权、商业秘密等知识产权及其他合法权益，以及与灰烬之境游戏相关的所有信息内容（包括文字、图片、音频、视频、图表、界面设计、版面框架、有关数据或电子文档等）均受中华人民共和国法律法规和相应的国际条约保护，灰烬之境享有上述知识产权和合法权益，但相关权利人依照法律规定应享有的权利除外。未经灰烬之境事先书面同意，您不得以任何方式将灰烬之境游戏（包括但不限于灰烬之境游戏整体、游戏内所包含的所有美术、音乐、文字作品和其他游戏构成要素、组成部分，以及灰烬之境游戏运行呈现的连续动态画面\u00a0）进行商业性使用或通过信息网络传播灰烬之境游戏内容。\n" +
                "<br>\n" +
                "<br>8.2. 尽管本协议有其他规定，您在使用灰烬之境游戏服务中产生的游戏数据的所有权和知识产权归灰烬之境所有，灰烬之境有权保存、处置该游戏数据。其中，灰烬之境对用户购买游戏虚拟货币的购买记录的保存期限将遵守国家法律法规有关规定。对其他游戏数据的保存期限由灰烬之境自行决定，但国家法律法规另有规定的从其规定。\n" +
                "<br>\n" +
                "<br>8.3. 灰烬之境游戏可能涉及第三方知识产权，而该等第三方对您基于本协议在灰烬之境游戏中使用该等知识产权有要求的，灰烬之境将以适当方式向您告知该要求，您应当一并遵守。\n" +
                "<br>\n" +
                "<br>九、隐私政策变更\n" +
                "<br>\u00a0我们可能会适时对政策进行修订。当条款发生变更时，我们会在您登录时以推送通知、弹窗或其他适当形式向您展示变更后的隐私政策。\n" +
                "<br>\n" +
                "<br>十、其他规定\n" +
                "<br>\n" +
                "<br>10.1如本《隐私政策》中的任何条款无论因何种原因完全或部分无效或不具有执行力，本《隐私政策》的其余条款仍应有效并且有约束力以及具有执行力。\n" +
                "<br>\n" +
                "<br>10.2本《隐私政策》所有条款的标题仅为方便阅读，本身并无实际涵义，不能作为本《隐私政策》及相关条款涵义解释的依据。\n" +
                "<br>\n" +
                "<br>10.3星尘互娱不行使、未能及时行使或者未充分行使本协议或者按照法律法规规定所享有的权利，不应被视为放弃该权利，也不影响星尘互娱在将来行使该等权利\n" +
                "<br>\n" +
                "<br>10.4星尘互娱保留对本《隐私政策》的修改、增补、删除、更新的有关权利。\n" +
                "<br>\n" +
                "<br>10.5本《隐私政策》的订立、履行、解释及争议的解决均适用中华人民共和国法律并排除其他一切冲突法的适用。本协议订立于广东省广州市。如双方就本《隐私政策》的内容或其执行发生任何争议，双方应友好协商解决；协商不成时，双方同意交由广东省广州市人民法院管辖并处理。\n" +
                "<br>\n" +
                "<br>十一、联系方式\n" +
                "<br>\n" +
                "<br>如果您对本《隐私政策》或其他个人信息保护相关事宜有任何意见或建议，可通过星尘互娱官方公布的客服联系方式或以下联系方式与我们的数据保护团队联系，我们会给予您必要的帮助：\n" +
                "<br>我们将尽快审阅所涉问题，并在验证身份后及时处理，最长在不超过十五个工作日或法律法规规定期限内予以回复。\n" +
                "<br>邮箱：privacy@mail.example\n" +
                "<br>\n" +
                "<br>星尘互娱数码集团\n" +
                "<br>\n" +
                "<br>更新日期：2024.4.30\n" +
                "<br>\n" +
                "<br>适合18岁及以上成年人游戏，建议游戏者适当游戏\n" +
                "<br>\n" +
                "</body>";
        // loadDataWithBaseURL takes the HTML string as is, whereas loadData would need characters
        // such as '#' and '%' escaped. With a null base URL the page loads as about:blank, and the
        // null history URL leaves nothing to navigate back to.
        web_view.loadDataWithBaseURL(null, html_content, "text/html", "UTF-8", null);

        // The builder takes the activity as its context, so the dialog is bound to this activity's
        // window and uses its theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and touches outside the dialog do not dismiss it, so the only way out is a
        // button, and every button path reaches onClick and finish. A dismissible dialog could
        // leave the black activity open with no dialog and no choice stored.
        builder.setCancelable(false);
        // The WebView becomes the dialog's custom content, between the title area (none is set)
        // and the button row.
        builder.setView(web_view);
        // Both buttons get the same listener. The platform theme, not the call order, decides
        // where each button sits in the row.
        builder.setNegativeButton("退出", this);
        // The positive slot maps to DialogInterface.BUTTON_POSITIVE in onClick, which is the only
        // branch that stores true and launches MainActivity.
        builder.setPositiveButton("同意", this);

        // create builds the dialog once from the builder's settings, and show attaches it above
        // the activity's black content.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Makes the activity window a plain black full-screen surface with the status and navigation
     * bars hidden, so only the dialog is visible.
     */
    private void SetupFullscreenBlackBackground() {
        // The bars are coloured black as well, so they blend in if they are drawn before hiding
        // takes effect or are briefly revealed by a swipe.
        getWindow().setStatusBarColor(Color.BLACK);
        // Same as the status bar: a revealed navigation bar shows black instead of the theme
        // colour.
        getWindow().setNavigationBarColor(Color.BLACK);
        // A bare View as the whole content view fills the window, so its background colour is all
        // there is to see behind the dialog.
        View black_view = new View(this);
        // The background is set directly on the view; nothing else is drawn in it.
        black_view.setBackgroundColor(Color.BLACK);
        // setContentView installs the decor view, which the insets and system-UI calls below act
        // on.
        setContentView(black_view);
        // Hide the system bars: API 30+ through WindowInsetsController, older versions through the legacy flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The content is laid out under the bar areas instead of being inset from them, so
            // hiding the bars leaves no unpainted strips at the edges.
            getWindow().setDecorFitsSystemWindows(false);
            // Posting runs the hide on the view's message queue, after the view is attached to the
            // window, rather than during onCreate while the window is still being set up.
            black_view.post(() -> {
                // Returns the window's insets controller, which can be null while the window has
                // no decor attached.
                WindowInsetsController controller = getWindow().getInsetsController();
                // If no controller is available, the bars simply stay visible in black; nothing
                // else depends on them being hidden.
                if (controller != null) {
                    // The two inset types are combined as a bitmask, so both bars are hidden in a
                    // single call.
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    // An edge swipe shows the bars temporarily over the content, and they hide
                    // again on their own instead of staying until hidden in code.
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            });
        } else {
            // On versions before API 30, FLAG_FULLSCREEN on the window hides the status bar; the
            // navigation bar needs the flags on the next line.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The LAYOUT_* flags lay the content out as if the bars were already gone, so it is
            // not resized when they hide or reappear. HIDE_NAVIGATION and FULLSCREEN do the
            // hiding, and IMMERSIVE_STICKY makes a swipe reveal the bars only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Starts MainActivity in the current task; the callers finish this activity afterwards.
     */
    private void EnterMainActivity() {
        // An explicit intent with no action; the target is fixed by the class name below.
        Intent intent = new Intent();
        // The target is named by a string, not a class literal, so the compiler does not check it.
        // If that class is renamed or not declared in the manifest, startActivity throws
        // ActivityNotFoundException at run time.
        intent.setClassName(PrivacyActivity.this, "com.torremex.miribex.MainActivity");
        // Launched from this activity's context, MainActivity joins the same task, and finishing
        // this activity then leaves MainActivity as the only one.
        startActivity(intent);
    }

    /**
     * Writes the user's choice under "PrivacyAccepted" in the private "PlayerPrefs" file,
     * replacing any earlier value.
     */
    private void SetPrivacyAccept(boolean accept) {
        // The file name and key must match GetPrivacyAccept exactly; a mismatch in either would
        // mean a stored consent is never read back, and the dialog would appear on every launch.
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        // Each call opens a new editor; nothing is written until the editor is applied.
        SharedPreferences.Editor editor = prefs.edit();
        // A later call with the opposite value simply overwrites this one; only the last choice is
        // kept.
        editor.putBoolean("PrivacyAccepted", accept);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it does not block the UI thread during the click.
        editor.apply();
    }

    /**
     * Reads the stored choice from the same file and key that SetPrivacyAccept writes.
     */
    private boolean GetPrivacyAccept() {
        // MODE_PRIVATE keeps the file readable only by this app's user ID.
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        // A missing key returns false, so a first launch and a stored refusal both lead onCreate
        // to show the dialog.
        return prefs.getBoolean("PrivacyAccepted", false);
    }
}
