package com.garvivel.android.wizardui;

import com.garvivel.android.support.TextSource;

/**
 * Pairs a StepResultType with an optional message. Of the shown results, only CONTINUE carries a
 * null message.
 */
public class StepResult {
    public static final StepResult CONTINUE = new StepResult(StepResultType.OK);

    private final StepResultType type;
    private final TextSource message;

    private StepResult(StepResultType type) {
        this(type, null);
    }

    private StepResult(StepResultType type, TextSource message) {
        this.type = type;
        this.message = message;
    }

    /**
     * The message is never null, so onNextPressed shows it instead of the generic error text.
     */
    public static StepResult errorResult() {
        return new StepResult(StepResultType.ERROR, TextSource.ofIds(0, 0));
    }

    /**
     * The title and message ids feed the progress dialog shown while the wizard waits.
     */
    public static StepResult pending(int title, int message) {
        return new StepResult(StepResultType.LATER, TextSource.ofIds(title, message));
    }

    /**
     * Return the type of result for this step.
     *
     * @return the type of step
     */
    public StepResultType getType() {
        return type;
    }

    /**
     * Returns the text source of this step.
     *
     * @return the message linked to this step.
     * {@link StepResultType#ERROR}, {@link StepResultType#LATER}, {@link StepResultType#OK}
     */
    public TextSource getMessage() {
        return message;
    }
}
