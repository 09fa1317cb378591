/*
 * Builds a binary code tree from per-character counts and turns it into bit-string codes.
 * constructTree wraps each count in a leaf, then keeps removing two nodes from the pool and adding
 * a parent whose count is their sum until one node remains. computeEncoding then walks down from
 * the root, appending '0' for the first child and '1' for the second, and records each leaf's path
 * as its code.
 */
package compressor.huffman;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A generic class representing a node of a tree.
 */
public class TreeNode {
	
	private final TreeNode[] children;
	private final char character;
	private final int occurrences;
	
	public TreeNode(char newCharacter, int newOccurrences) {
		
		this.children = null;
		this.character = newCharacter;
		this.occurrences = newOccurrences;
	}
	
	public TreeNode(TreeNode firstChild, TreeNode secondChild) {
		
		this.children = new TreeNode[] { firstChild, secondChild };
		// Internal nodes store char 0, so toString prints only their count; a leaf for character 0
		// prints the same way.
		this.character = (char) 0;
		this.occurrences = firstChild.getOccurrences() + secondChild.getOccurrences();
	}
	
	public final TreeNode[] getChildren() {
		
		return children;
	}
	
	public final char getCharacter() {
		
		return character;
	}
	
	public final int getOccurrences() {
		
		return occurrences;
	}
	
	@Override
	public final String toString() {
		
		if(getCharacter() == (char) 0) {
			
			return Integer.toString(getOccurrences());
		}
		else {
			
			return getCharacter() + " " + getOccurrences();
		}
	}
	
	public final static TreeNode constructTree(Map<Character,Integer> occurrences) {
		
		Collection<TreeNode> leafs = new ArrayList<TreeNode>();
		for(char c : occurrences.keySet()) {
			
			leafs.add(new TreeNode(c, occurrences.get(c)));
		}
		
		return constructTree(leafs);
	}
	
	private static TreeNode constructTree(Collection<TreeNode> available) {
		
		// A single node is the whole tree, and no node gives no tree
		if(available.size() < 2) {
			
			// With one distinct character, the leaf is the root and its code is the empty string;
			// an empty map gives null.
			return available.isEmpty() ? null : available.iterator().next();
		}
		
		TreeNode firstChild = null;
		TreeNode secondChild = null;
		
		// The first two nodes seed the pair. A later node replaces firstChild if it is smaller and
		// firstChild's count is at least secondChild's; otherwise it replaces secondChild if it is
		// smaller. For counts 5, 3, 1 in that order, 1 replaces 5, so 1 and 3 merge into a node of
		// 4.
		for (TreeNode node : available) {
			
			if(firstChild == null) {
				
				firstChild = node;
			}
			else if(secondChild == null) {
				
				secondChild = node;
			}
			else if(firstChild.getOccurrences() >= secondChild.getOccurrences()) {

				if(node.getOccurrences() < firstChild.getOccurrences()) {
					
					firstChild = node;
				}
			}
			else if(secondChild.getOccurrences() >= secondChild.getOccurrences()) {

				if(node.getOccurrences() < secondChild.getOccurrences()) {
					
					secondChild = node;
				}
			}
		}
		
		// TreeNode does not override equals, so remove matches by identity, and nodes with equal
		// counts are not confused.
		available.remove(firstChild);
		available.remove(secondChild);
		
		TreeNode father = new TreeNode(firstChild, secondChild);
		available.add(father);
		
		if(available.size() == 1) {
			
			return father;
		}
		
		return constructTree(available);
	}
	
	public final boolean isLeaf() {
		
		return this.getChildren() == null;
	}
	
	public final Map<Character,String> computeEncoding() {
		
		Map<Character,String> ret = new HashMap<Character,String>();
		browseTreeForEncoding(ret, "");
		
		return ret;
	}
	
	private void browseTreeForEncoding(Map<Character,String> encoding, String code) {
		
		if(this.isLeaf()) {
			
			encoding.put(this.getCharacter(), code);
		}
		else {
			
			// A root whose children are a leaf with count 5 and a node with children 1 and 3 gives
			// the codes 0, 10 and 11.
			this.getChildren()[0].browseTreeForEncoding(encoding, code + "0");
			this.getChildren()[1].browseTreeForEncoding(encoding, code + "1");
		}
	}

}
