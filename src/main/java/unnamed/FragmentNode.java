/*
 * Holds a list of fragments, child nodes of the same type and a list of handler registries,
 * forming one node of a tree; the lists are stored as passed, so callers and the node share them.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentNode {

	private final List<Fragment> fragments;
	private final List<FragmentNode> children;
	private final List<HandlerRegistry> items;

	FragmentNode(List<Fragment> fragments, List<FragmentNode> children,
                 List<HandlerRegistry> items) {
		super();
		this.fragments = fragments;
		this.children = children;
		this.items = items;
	}

	List<Fragment> getFragments() {
		return fragments;
	}

	List<FragmentNode> getChildren() {
		return children;
	}

	List<HandlerRegistry> getItems() {
		return items;
	}
}
