// Stand-in for RxHttp (rxhttp.wrapper.annotations.NonNull), written from the project's calls.
package rxhttp.wrapper.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
