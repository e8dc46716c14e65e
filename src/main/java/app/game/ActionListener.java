package app.game;

/**
 * Told by a component when it is fired: the source and, for lists, the selected index.
 */
public interface ActionListener {
	/**
	 * A plain Section always sends 0 as command; ScrollPanel sends its selected index.
	 */
	void onAction(Object source, int command);
}
