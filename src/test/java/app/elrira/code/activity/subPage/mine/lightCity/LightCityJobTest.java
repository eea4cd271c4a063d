package app.elrira.code.activity.subPage.mine.lightCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.elrira.code.AppLike;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.task.WorldTaskApi;

import bolts.Task;

import com.student.yuwen.yimilan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Lighting cities, through the app's API calls as the light-city pages make them, against the
 * server replacement: the day's first city is free, and a city's eye tells a card's city.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LightCityJobTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void signIn() throws Exception {
        LocalServer.signIn("13800000001", "123456");
    }

    private static <T> T done(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            LocalServer.settle(100);
        }
        return task.getResult();
    }

    /** lightCityInputCityNamePage: the free light of the day is used by the first city lit. */
    @Test
    public void firstCityOfTheDayIsFree() throws Exception {
        assertEquals("true", done(WorldTaskApi.getInstance().getTodayFreeTimes()).getData());
        assertEquals(1, done(WorldTaskApi.getInstance().combineCard("8601,8602", "北京")).code);
        assertEquals("false", done(WorldTaskApi.getInstance().getTodayFreeTimes()).getData());
    }

    /** BigPuzzlePage: the eye of a city tells a card's city, and the pack sends that card again with it. */
    @Test
    public void eyeOfACityTellsTheCardsCityAndThePackKeepsIt() throws Exception {
        done(WorldTaskApi.getInstance().getMyPack());
        String city = done(WorldTaskApi.getInstance().useEyeOfCity("8601")).getData().getCityName();
        assertFalse(city.isEmpty());
        CardEntity card = done(WorldTaskApi.getInstance().getMyPack()).getData().getCards().get(0);
        assertEquals("8601", card.getCardId());
        assertEquals(city, card.getCityName());
    }

    /** LightCityActivity: a city lit over the world map (opened from MyPage, with no extras) is set on that map. */
    @Test
    public void aCityLitOverTheWorldMapIsSetOnIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        WebView map = Robolectric.buildActivity(ReadTheWorldActivity.class).setup().get().findViewById(R.id.webView);
        Bundle extras = new Bundle();
        extras.putString("cityName", "北京");
        extras.putString("cardId", "8601,8602");
        LightCityActivity light = Robolectric.buildActivity(LightCityActivity.class,
                new Intent(AppLike.getInstance(), LightCityActivity.class).putExtras(extras)).setup().get();
        for (int i = 0; i < 4; i++) light.findViewById(R.id.light_city_fast_click).performClick();
        for (int i = 0; i < 100 && !shadowOf(map).getLastLoadedUrl().startsWith("javascript:"); i++) LocalServer.settle(100);
        String url = shadowOf(map).getLastLoadedUrl();
        assertTrue(url, url.matches("javascript:setPoint\\('\\d+','\\d+'\\)"));
    }
}
