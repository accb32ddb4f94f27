package app.support;

/**
 * The widget that holds a group of widgets; the chain counts tell how many chains run along
 * each axis among them.
 */
public class Guideline extends ConstraintWidget {
    /**
     * Chains are counted separately for each axis.
     */
    public int horizontalChainCount;
    public int verticalChainCount;
}
