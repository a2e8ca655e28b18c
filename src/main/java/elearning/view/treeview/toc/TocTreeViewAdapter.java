package elearning.view.treeview.toc;

import elearning.entity.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * The branches of a TOC tree and which of them are shown (children of expanded branches).
 */
public class TocTreeViewAdapter {
	private Branch[] branchs;

	public TocTreeViewAdapter(TocTreeView treeView, Branch[] branchs) {
		this.branchs = branchs == null ? new Branch[0] : branchs;
	}

	public List<Branch> getVisibleBranches() {
		List<Branch> list = new ArrayList<Branch>();
		add(list, branchs);
		return list;
	}

	private void add(List<Branch> list, Branch[] bs) {
		if (bs == null)
			return;
		for (Branch b : bs) {
			list.add(b);
			if (b.isExpanded)
				add(list, b.childBranchs);
		}
	}

	/** Every branch of the tree, shown or not. */
	public List<Branch> getAllBranches() {
		List<Branch> list = new ArrayList<Branch>();
		addAll(list, branchs);
		return list;
	}

	private void addAll(List<Branch> list, Branch[] bs) {
		if (bs == null)
			return;
		for (Branch b : bs) {
			list.add(b);
			addAll(list, b.childBranchs);
		}
	}
}
