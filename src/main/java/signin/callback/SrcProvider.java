package signin.callback;

/**
 * get the src tag
 */
public interface SrcProvider {

	/**
	 * Implementations supply the src tag string.
	 */
	public String getSrc();
}
