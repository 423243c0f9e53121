/*
 * Returns true only for fourteen fixed pid values; every other value, including zero and
 * negatives, is rejected.
 */
package app.questionnaire

object PidFilter {

    fun isAllowedPid(pid: Long): Boolean {
        return pid == 2L || pid == 3L || pid == 4L || pid == 6L || pid == 7L || pid == 9L
                || pid == 10L || pid == 11L || pid == 16L || pid == 18L || pid == 20L
                || pid == 23L || pid == 25L || pid == 35L
    }
}
