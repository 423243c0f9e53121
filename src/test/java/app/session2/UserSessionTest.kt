/*
 * Checks that UserSession keeps the signed-in user and the selected family member in its store,
 * not only in memory. Each test writes through the session, clears the in-memory user with
 * restart(), then reads back. A different user signing in resets the selection to his own uid, and
 * clearSession empties the user, the target flag and the selection.
 */
package app.session2

import app.util4.gson
import com.zenvolix.xintai.entity.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zenvolix.xintai.common.CommonApp

/** The signed-in user and the selected family member, as the screens read them after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class UserSessionTest {

    /**
     * The token is derived from the uid, so "u1" gives "tok-u1", which the first test reads back
     * after the restart.
     */
    private fun user(uid: String) = gson.fromJson("""{"uid":"$uid","token":"tok-$uid","nickName":"N","height":170.0}""", User::class.java)

    /** A new process keeps only the store: forget what the session holds in memory. */
    private fun restart() {
        // Only cachedUser is reset, so the user read next must be rebuilt from the store.
        UserSession::class.java.getDeclaredField("cachedUser").apply { isAccessible = true }.set(UserSession, null)
    }

    @Test
    fun theUserAndTheSelectedMemberSurviveARestart() {
        UserSession.user = user("u1")
        UserSession.switchFamilyUser("r7")
        restart()
        assertEquals("u1", UserSession.user?.uid)
        assertEquals("tok-u1", UserSession.user?.token)
        assertEquals(170.0, UserSession.user!!.height, 0.0)
        assertEquals("r7", UserSession.selectedFamilyId)
        assertFalse(UserSession.isSelfSelected)
        // Selecting the user's own uid is what makes isSelfSelected true; "r7" made it false.
        UserSession.switchFamilyUser("u1")
        assertTrue(UserSession.isSelfSelected)
    }

    @Test
    fun anotherUserStartsOnHimselfAndSigningOutForgetsAll() {
        UserSession.user = user("u1")
        UserSession.switchFamilyUser("r7")
        // A different uid replaces the selected member "r7" with "u2" itself.
        UserSession.user = user("u2")
        assertEquals("u2", UserSession.selectedFamilyId)
        UserSession.targetFlagSet = true
        UserSession.clearSession()
        // Restarting after the clear shows the store was emptied, not just memory.
        restart()
        assertNull(UserSession.user)
        assertFalse(UserSession.isLoggedIn())
        assertFalse(UserSession.targetFlagSet)
        assertEquals("", UserSession.selectedFamilyId)
    }
}
