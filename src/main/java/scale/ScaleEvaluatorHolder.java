/*
 * Process-wide holder for one ScaleLevelEvaluator. The instance is created when the nested Holder
 * class is first loaded, and getEvaluator returns whatever the evaluator field holds, which is
 * null until assigned.
 */
package scale;

public class ScaleEvaluatorHolder {
    public ScaleLevelEvaluator evaluator;

    public static class Holder {
        public static ScaleEvaluatorHolder INSTANCE = new ScaleEvaluatorHolder();

        public static ScaleEvaluatorHolder getInstance() {
            return INSTANCE;
        }
    }

    public static ScaleEvaluatorHolder getInstance() {
        return Holder.getInstance();
    }

    public ScaleLevelEvaluator getEvaluator() {
        return this.evaluator;
    }
}
