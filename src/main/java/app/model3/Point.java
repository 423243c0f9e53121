/*
 * Holds a longitude and latitude pair as two int fields in a protobuf-lite message. The runtime
 * creates, parses and builds it through dynamicMethod, using the shared DEFAULT_INSTANCE and
 * PARSER, and the nested Builder forwards both getters.
 */
package app.model3;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.model.ModelDataResponseBean$PointOrBuilder;

public final class Point extends
        GeneratedMessageLite<Point, Point.Builder> implements
        ModelDataResponseBean$PointOrBuilder {
    /**
     * Stored and returned as a plain int with no conversion applied in this class, and 0 when
     * unset. latitude_ below works the same way.
     */
    public int longitude_;
    /**
     * <pre>
     * 经度位置
     * </pre>
     *
     * @return The longitude.
     */
    @java.lang.Override
    public int getLongitude() {
        return longitude_;
    }

    public int latitude_;
    /**
     * <pre>
     * 纬度位置
     * </pre>
     *
     * @return The latitude.
     */
    @java.lang.Override
    public int getLatitude() {
        return latitude_;
    }

    /**
     * Returns the single shared instance, with both coordinates at 0.
     */
    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in declaration order, longitude first, which the runtime reads
                // together with the info string.
                Object[] objects = new Object[] {
                        "longitude_",
                        "latitude_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the parser with double-checked locking on the volatile PARSER
                // field, so racing first calls publish only one parser.
                com.google.protobuf.Parser<Point> parser = PARSER;
                if (parser == null) {
                    synchronized (Point.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Declared before the static block, so the registration there receives this instance rather
     * than null.
     */
    public static final Point DEFAULT_INSTANCE = new Point();
    public static volatile Parser<Point> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(Point.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Point, Builder> implements
            ModelDataResponseBean$PointOrBuilder {
        /**
         * Only NEW_BUILDER can create a builder, and it starts from the default instance, so both
         * coordinates begin at 0.
         */
        private Builder() {
            super(Point.getDefaultInstance());
        }


        /**
         * <pre>
         * 经度位置
         * </pre>
         *
         * @return The longitude.
         */
        @java.lang.Override
        public int getLongitude() {
            return ((Point) instance).getLongitude();
        }

        /**
         * <pre>
         * 纬度位置
         * </pre>
         *
         * @return The latitude.
         */
        @java.lang.Override
        public int getLatitude() {
            return ((Point) instance).getLatitude();
        }
    }

}
