/*
 * Drives the account flows (password login, refused permissions, QQ and WeChat login,
 * registration, forgotten password, password change and the My page) through the real activities
 * under Robolectric, against the backend StartApp starts once for the class. Each test takes a new
 * mobile number from newMobile, opens screens through open so closeScreens can tear them down
 * afterwards, and follows a screen change by reading the next started intent with nextStarted and
 * opening it explicitly, because Robolectric records a started activity without launching it.
 */
package com.evdetec.vidio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.evdetec.vidio.temp.config.ViUserInfoConfig;
import com.evdetec.vidio.temp.controller.activity.MainActivity;
import com.evdetec.vidio.ui.base.CommonActivity;
import com.evdetec.vidio.ui.info.ViChangePasswordFragment;
import com.evdetec.vidio.ui.info.ViLoginForPwdFragment;
import com.evdetec.vidio.ui.info.ViPerfectInfoFragment;
import com.evdetec.vidio.ui.info.ViRegisterFragment;
import com.evdetec.vidio.ui.main.ViMissedCallsFragment;
import com.evdetec.vidio.ui.setting.ViAboutActivity;
import com.evdetec.vidio.ui.setting.ViCommonProblem;
import com.evdetec.vidio.ui.setting.ViScoreExplain;
import com.evdetec.vidio.ui.setting.ViUserProtocol;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.evdetec.vidio.StartApp.nextStarted;
import static com.evdetec.vidio.StartApp.registerAccount;
import static com.evdetec.vidio.StartApp.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the real screens against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Static so the numbers keep increasing across the test methods of one run; the backend lives
     * for the whole class, so no two tests register the same number.
     */
    private static int nextMobile = 0;

    /**
     * Every activity a test opened, in order; an instance field, so each test method starts with
     * an empty list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; all tests share its accounts and the SMS codes it records.
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartApp.stopBackend();
    }

    /** The login screen asks for these first; granted, it starts no permission request. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Closes the screens (their EventBus subscriptions) and stops the push polling of a login. */
    @After
    public void closeScreens() {
        // Each controller is run through the rest of its lifecycle so onDestroy unregisters
        // EventBus subscribers before the next test starts.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", null, null);
        // thirdPartyLogin sets this to the openId a QQ or WeChat tap should report; clearing it
        // keeps the value from reaching later tests.
        System.clearProperty("cme.share.openid");
    }

    private static String newMobile() {
        // The post-increment uses the old value: the first call gives "13800000000", the second
        // "13800000001".
        return String.valueOf(13800000000L + nextMobile++);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the activity, so its initView has run before
        // the test types into it; a null intent leaves Robolectric's default intent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick calls the view's click listener directly on the test thread.
        activity.findViewById(id).performClick();
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // Only the target class name is compared, not the extras; an intent without a component
        // would make this throw.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Asks for an SMS code on a register or change-password screen and types it in. */
    private static void typeSmsCode(Activity activity, String mobile) {
        // The code is requested through the screen so the backend creates and records one for this
        // mobile; waiting for "发送成功" makes sure the request finished before latestSmsCode is read.
        click(activity, R.id.tvGetSms);
        waitForText(activity, "发送成功");
        type(activity, R.id.etCode, StartApp.backend.latestSmsCode(mobile));
    }

    private static void typePasswords(Activity activity, String password, String again) {
        type(activity, R.id.etPassword, password);
        // Fills the repeat-password field, which the screens compare with the first one.
        type(activity, R.id.etetDuplicatePassword, again);
    }

    @Test
    public void passwordLogin() throws Exception {
        String mobile = newMobile();
        // The account is created straight in the backend, without a linked openId, so this test
        // exercises only the login screen.
        registerAccount(mobile, "secret1", null);
        ViLoginForPwdFragment login = open(ViLoginForPwdFragment.class, null);
        type(login, R.id.etPhoneAccount, mobile);
        // A wrong password must show "密码错误" and leave the screen open for another try.
        type(login, R.id.etPassword, "wrong12");
        click(login, R.id.btnLogin);
        waitForText(login, "密码错误");

        type(login, R.id.etPassword, "secret1");
        click(login, R.id.btnLogin);
        // A correct retry on the same screen starts MainActivity, stores the user with this mobile
        // and finishes the login screen.
        assertStarted(MainActivity.class, nextStarted());
        assertEquals(mobile, ViUserInfoConfig.getUserinfo().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedPermissionsShowAWarning() {
        // With only CAMERA denied, the login screen asks for that single permission, which the
        // length check confirms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ViLoginForPwdFragment login = open(ViLoginForPwdFragment.class, null);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, asked.length);
        // Robolectric shows no permission dialog, so the denial is fed back by hand with the
        // request code the screen used.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        waitForText(login, "未全部授权,部分功能可能无法正常运行!");
    }

    @Test
    public void thirdPartyLogin() throws Exception {
        String mobile = newMobile();
        // The account is registered with "qq-known" as its openId, so a QQ tap reporting that
        // openId must log straight into it.
        registerAccount(mobile, "secret1", "qq-known");
        System.setProperty("cme.share.openid", "qq-known");
        click(open(ViLoginForPwdFragment.class, null), R.id.iv_qq);
        assertStarted(MainActivity.class, nextStarted());
        assertEquals(mobile, ViUserInfoConfig.getUserinfo().getMobile());

        // An openId no account has must lead to ViRegisterFragment instead, carrying that openId
        // and a flag of 0.
        System.setProperty("cme.share.openid", "wechat-new");
        click(open(ViLoginForPwdFragment.class, null), R.id.iv_weixin);
        Intent register = nextStarted();
        assertStarted(ViRegisterFragment.class, register);
        assertEquals("wechat-new", register.getStringExtra("openId"));
        assertEquals(0, register.getIntExtra("flag", -1));
    }

    @Test
    public void register() {
        String mobile = newMobile();
        click(open(ViLoginForPwdFragment.class, null), R.id.tvNewUser);
        ViRegisterFragment register = open(ViRegisterFragment.class, nextStarted());
        type(register, R.id.etAccount, mobile);
        typeSmsCode(register, mobile);
        // "short" has five characters, below the 6-20 rule, so the screen refuses it with the
        // message checked below.
        typePasswords(register, "short", "short");
        click(register, R.id.btnOk);
        waitForText(register, "请输入6-20位数字或英文组成的密码");
        // Both passwords are long enough but differ, which must give the mismatch message.
        typePasswords(register, "secret1", "secret2");
        click(register, R.id.btnOk);
        waitForText(register, "两次密码不一致,请确认");
        // Matching valid passwords move on to ViPerfectInfoFragment, whose intent carries the
        // checked values.
        typePasswords(register, "secret1", "secret1");
        click(register, R.id.btnOk);

        Intent perfect = nextStarted();
        assertStarted(ViPerfectInfoFragment.class, perfect);
        ViPerfectInfoFragment info = open(ViPerfectInfoFragment.class, perfect);
        // Only the nickname is typed; the sex group stays unchecked, so ViPerfectInfoFragment
        // sends "1".
        type(info, R.id.et_nickname, "小明");
        click(info, R.id.btn_register);
        // Registration ends logged in, with the typed nickname and the registered mobile stored.
        assertStarted(MainActivity.class, nextStarted());
        assertEquals("小明", ViUserInfoConfig.getUserinfo().getNickName());
        assertEquals(mobile, ViUserInfoConfig.getUserinfo().getMobile());
    }

    @Test
    public void forgottenPassword() throws Exception {
        String mobile = newMobile();
        registerAccount(mobile, "secret1", null);
        // The forgotten-password link opens the same ViRegisterFragment class that registration
        // uses.
        click(open(ViLoginForPwdFragment.class, null), R.id.tvForgetPassword);
        ViRegisterFragment forgot = open(ViRegisterFragment.class, nextStarted());
        type(forgot, R.id.etAccount, mobile);
        typeSmsCode(forgot, mobile);
        typePasswords(forgot, "newpass1", "newpass1");
        click(forgot, R.id.btnOk);

        // After the reset the screen starts the login screen; logging in there with the new
        // password must reach MainActivity.
        ViLoginForPwdFragment login = open(ViLoginForPwdFragment.class, nextStarted());
        type(login, R.id.etPhoneAccount, mobile);
        type(login, R.id.etPassword, "newpass1");
        click(login, R.id.btnLogin);
        assertStarted(MainActivity.class, nextStarted());
    }

    @Test
    public void changePasswordFromMyPage() throws Exception {
        String mobile = newMobile();
        MainActivity main = openMyPage(mobile);
        // The My page shows the mobile after its "手机号: " label, so the number must appear in the
        // screen's text.
        assertTrue(StartApp.screenText(main.getWindow().getDecorView()).contains(mobile));
        click(main, R.id.tv_change_password);
        // The change-password link must open CommonActivity with ViChangePasswordFragment as its
        // first fragment.
        CommonActivity change = open(CommonActivity.class, nextStarted());
        assertTrue(change.getSupportFragmentManager().getFragments().get(0)
                instanceof ViChangePasswordFragment);
        // No mobile is typed on this screen, yet the code is read for this mobile, so the screen
        // must request it for the logged-in account.
        typeSmsCode(change, mobile);
        typePasswords(change, "newpass1", "newpass1");
        click(change, R.id.btnOk);
        // A successful change returns to MainActivity with the same user still stored.
        assertStarted(MainActivity.class, nextStarted());
        assertEquals(mobile, ViUserInfoConfig.getUserinfo().getMobile());
    }

    @Test
    public void myPageLinksAndLogout() throws Exception {
        MainActivity main = openMyPage(newMobile());
        // Parallel arrays: tapping links[i] must start screens[i].
        int[] links = {R.id.tv_score_explain, R.id.tv_user_protocol, R.id.tv_common_problem, R.id.tv_about};
        Class<?>[] screens = {ViScoreExplain.class, ViUserProtocol.class, ViCommonProblem.class,
                ViAboutActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            assertStarted(screens[i], nextStarted());
        }
        // Missed calls goes through CommonActivity, naming the fragment class under "fragment".
        click(main, R.id.tv_missed_calls);
        Intent missedCalls = nextStarted();
        assertStarted(CommonActivity.class, missedCalls);
        assertEquals(ViMissedCallsFragment.class.getName(), missedCalls.getStringExtra("fragment"));

        // Logout must start the login screen and leave no stored user.
        click(main, R.id.btn_logout);
        assertStarted(ViLoginForPwdFragment.class, nextStarted());
        assertNull(ViUserInfoConfig.getUserinfo());
    }

    /** Logs in through the login screen and turns the main screen to its third page. */
    private MainActivity openMyPage(String mobile) throws Exception {
        // Each caller passes a fresh mobile, registered here with a fixed password used for the
        // login below.
        registerAccount(mobile, "secret1", null);
        ViLoginForPwdFragment login = open(ViLoginForPwdFragment.class, null);
        type(login, R.id.etPhoneAccount, mobile);
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.btnLogin);
        MainActivity main = open(MainActivity.class, nextStarted());
        // After the tab tap, StartApp.idle lets the queued page change finish before the caller
        // reads the page.
        click(main, R.id.remark_tab);
        StartApp.idle();
        return main;
    }
}
