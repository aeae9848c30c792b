package jp.quadevex.sunday;

/**
 * data class for path of event
 *
 *
 */
public class Paths {
	/**
	 * When built by createPaths, this is the annotated method's own class#method, and another
	 * holds the annotation target.
	 */
	private String one;
	private String another;
	private boolean invoker;
	/**
	 * set event name
	 * @param one	event name
	 * @param another		event name(fixed)
	 */
	public Paths(String one, String another) {
		// This constructor leaves invoker false, so get() returns {another, one}.
		this.one = one;
		this.another = another;
	}

	Paths(boolean invoker) {
		this.invoker = invoker;
	}

    void setOne(String one) {
        this.one = one;
    }
    void setAnother(String another) {
        this.another = another;
    }
    /**
     * one of two names(depend upon isInvoker)
     * @return one
     */
    public String getOne() {
        return one;
    }
    /**
     * another of two names(depend upon isInvoker)
     * @return	another
     */
    public String getAnother() {
        return another;
    }
    /**
     * the proposition for generate
     * @return	proposition
     */
    public boolean isInvoker() {
        return invoker;
    }

    /**
     *
     * @return String's array that "invoker" and "listener"
     */
    public String[] get() {
    	// Without the invoker flag, the annotation target is the invoker and the annotated method
    	// listens; with it, the roles swap.
    	String invoker, listener;
    	if (isInvoker()) {
    		invoker = getOne();
    		listener = getAnother();
    	} else {
    		invoker = getAnother();
    		listener = getOne();
    	}
        return new String[] {invoker, listener};
    }
}
