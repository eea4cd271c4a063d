package app.elrira.code.activity.subPage.mine.lightCity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.elrira.code.activity.mainPage.LocalServer;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.task.WorldTaskApi;

import bolts.Task;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
}
