package zhl.common.oauth;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OauthApplicationLikeTest {

    public static class User implements Serializable {
        public long user_id;
        public int grade;
    }

    private static OauthApplicationLike start() {
        Application app = RuntimeEnvironment.getApplication();
        OauthApplicationLike like = new OauthApplicationLike(app, 0, false, 0, 0, null);
        like.onCreate();
        return like;
    }

    @Test
    public void storedUserSurvivesRestartAndLoginOutClearsIt() {
        start();
        User user = new User();
        user.user_id = 42;
        user.grade = 3;
        OauthApplicationLike.setUserEntity(user);

        start();
        User loaded = (User) OauthApplicationLike.getUserEntity();
        assertNotSame(user, loaded);
        assertEquals(42, loaded.user_id);
        assertEquals(3, loaded.grade);

        OauthApplicationLike.loginOut(RuntimeEnvironment.getApplication());
        assertNull(OauthApplicationLike.getUserEntity());
        start();
        assertNull(OauthApplicationLike.getUserEntity());
    }
}
