/*
 * Holds the components of a scrollable form and routes keys and frames to them. add, insertItem,
 * replaceItem and removeItem keep contentHeight and the focused flags in step with selectedIndex.
 * handleInput either moves the selection or the view itself, or forwards the key to the selected
 * item. update advances every item and eases animatedScroll toward scrollOffset. paint lays the
 * items out from animatedScroll each frame, and draws the mode tag of a selected ComponentBase
 * that is being edited. setPosition sets the band that keepSelectionVisible, clampScroll and the
 * UP and DOWN scrolling compare against.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * Vertical list of Components with one selected item. scrollOffset is the target top of the first
 * item, and animatedScroll eases toward it each frame.
 */
public class InfoForm extends ActionComponent
{
	////////////////////
	// Member variables
	////////////////////

		public StringList items;

		public int spacing = 6;
		/**
		 * Horizontal offset of every item from the list's left edge in paint.
		 */
		private int indent = 10;

		/**
		 * Running total kept up to date by the add, remove, replace and insert methods rather than
		 * recomputed. DOWN scrolling in wrapAround mode reads it.
		 */
		private int contentHeight;
		
		/**
		 * Index of the item with the focused flag; handleInput, removeItem and insertItem keep the
		 * two in step.
		 */
		public int selectedIndex;
		/**
		 * Changed by keepSelectionVisible, clampScroll and the wrapAround scrolling; paint reads
		 * only animatedScroll.
		 */
		private int scrollOffset;
		/**
		 * Drawn position of the first item, moved toward scrollOffset by update one step per
		 * frame.
		 */
		private int animatedScroll;

		/**
		 * Visible band set by setPosition, inset by spacing from the top and bottom edges.
		 */
		private int minScroll;
		private int maxScroll;

		/**
		 * When true, UP and DOWN scroll the view by a quarter of the height and leave the
		 * selection alone. When false, they move the selection and cycle past either end.
		 */
		private boolean wrapAround = false;

		/**
		 * Flags of the chat view; ChatInputPanel reads listVisible.
		 */
		public boolean wrapText, scrollEnabled, listVisible = true;

		static
		{
			// Registers the class with MultiME under "lf". staticClinitSuperClone repeats the
			// call.
			MultiME.classLoaded("lf");
		}

	////////////////////
	// Public methods
	////////////////////

		public InfoForm(int a_width, int a_height)
		{
			this(a_width, a_height, false);
		}

		public InfoForm(int a_width, int a_height, boolean a_wrap)
		{
			wrapAround = a_wrap;
			// Chat scrolling follows the wrap flag at construction, and callers may change it
			// later since it is public.
			scrollEnabled = a_wrap;
			width = a_width;
			height = a_height;
			// Replaces the initializer value: height 120 gives a gap of 6. Any height below 20
			// gives 0.
			spacing = height / 20;
			items = new StringList();
			dirty = true;
		}

		public final void add(BaseComponent item)
		{
			// dirty flags the selected item. Since selectedIndex starts at 0, the first item added
			// becomes the selected one.
			if (items.count == 0)
				item.focused = true;

			if (item instanceof ComponentBase)
				((ComponentBase) item).setContainer(this);

			// add neither scrolls nor marks the list dirty.
			items.add(item);
			// Each item adds its height plus one gap: heights 20 and 30 with gap 6 give 62.
			contentHeight += item.getHeight2() + spacing;
		}

		public final void removeItem(int index)
		{
			if (index < 0 || index >= items.count)
				return;
				
			// Measured before removal, so it subtracts exactly what addItem added.
			contentHeight -= ((BaseComponent) items.get(index)).getHeight2() + spacing;
			
			// Keeps the same item selected when the removal is above it. Index 0 stays at 0.
			if (selectedIndex >= index && selectedIndex > 0)
				selectedIndex--;
				
			items.removeAt(index);
			// An emptied list skips the focus and scroll steps, since both read
			// items.get(selectedIndex).
			if (items.count == 0)
				return;
			((BaseComponent) items.get(selectedIndex)).focused = true;
			keepSelectionVisible();
		}

		public final void replaceItem(int index, BaseComponent item)
		{
			if (index < 0 || index >= items.count)
				return;
			
			// The slot count is unchanged, so only the height difference is applied.
			contentHeight -= ((BaseComponent) items.get(index)).getHeight2();
			contentHeight += item.getHeight2();
			// Carries the selection flag over to the replacing item.
			if (selectedIndex == index)
				item.focused = true;

			// The replaced item keeps its own focused flag.
			items.set(index, item);
		}

		public final void insertItem(int index, BaseComponent item)
		{
			// the item always goes to the top of the list
			int pos = 0;

			if (pos > items.count)
				return;

			contentHeight += item.getHeight2() + spacing;
			
			// With the selection at 0, the new item takes index 0 and becomes the selected one, so
			// it gets the flag and the old top item loses it.
			if (selectedIndex == 0) {
				item.focused = true;
				if (items.count > 0)
					((BaseComponent) items.get(0)).focused = false;
			}
			
			if (item instanceof ComponentBase)
				((ComponentBase) item).setContainer(this);
			
			if (item == null)
				throw new IllegalArgumentException("ArrayList cannot contain null.");

			if (pos >= 0 && pos <= items.count)
			{
				// Grows before shifting, because the shift writes elements[size].
				if (items.count >= items.items.length)
					items.grow();

				// Shifts from the tail down so no element is overwritten before it is moved.
				for (int i = items.count; i > pos; i--)
					items.items[i] = items.items[i - 1];

				items.items[pos] = item;
				items.count++;

				// Keeps the same item selected: an index of 2 becomes 3.
				if (pos < selectedIndex)
					selectedIndex++;
				return;
			}

			throw new IndexOutOfBoundsException("the index [" + pos + "] is not valid for this list with the size [" + items.count + "].");
		}
		
		public final void setPosition(int a_x, int a_y)
		{
			super.setPosition(a_x, a_y);
			// With top 40, height 200 and gap 10, the first item sits at 50 and the band runs from
			// 50 to 230.
			scrollOffset = a_y + spacing;
			minScroll = a_y + spacing;
			maxScroll = a_y + height - spacing;
			// Snaps the animation so repositioning does not slide the content.
			animatedScroll = scrollOffset;
		}

		public final void clear()
		{
			// Drops references so removed items can be collected.
			for (int i = 0; i < items.count; i++)
				items.items[i] = null;
			items.count = 0;

			selectedIndex = 0;
			contentHeight = 0;
			// Back to the empty state that add starts from; minScroll and maxScroll stay as
			// setPosition left them.
			scrollOffset = top + spacing;
			animatedScroll = scrollOffset;
		}

		public final void keepSelectionVisible()
		{
			if (items.count == 0)
				return;
			
			// Computes the top of the selected item: offset 50, items 30 high and gap 10 put item
			// 5 at 250.
			int scroll = scrollOffset;

			for (int i = 0; i < selectedIndex; i++)
				scroll += ((BaseComponent) items.get(i)).getHeight2() + spacing;

			// A selected item whose top is 20 above minScroll moves scrollOffset down by 20.
			if (scroll < minScroll)
				scrollOffset += minScroll - scroll;

			// Continuing the example, the bottom edge 280 exceeds 230, so scrollOffset drops by 50
			// to 0.
			if (scroll + ((BaseComponent) items.get(selectedIndex)).getHeight2() > maxScroll)
				scrollOffset -= (scroll + ((BaseComponent) items.get(selectedIndex)).getHeight2()) - maxScroll;

			// The list is marked dirty and the listener notified even when nothing moved.
			notifyListener();
		}

		public final void clampScroll()
		{
			// Sums the heights afresh here instead of reading the running contentHeight.
			int contentH = 0;
			for (int i = 0; i < items.count; i++)
			{
				contentH += ((BaseComponent) items.get(i)).getHeight2() + spacing;
			}
			
			// Only moves content up, so the bottom plus a 10 pixel margin fits: content 100,
			// maxScroll 230 and offset 150 give 120.
			if (scrollOffset + contentH + 10 > maxScroll)
				scrollOffset = maxScroll - contentH - 10;
		}

		public final boolean update()
		{
			boolean animateNeeded = false;

			for (int i = 0; i < items.count; i++)
				animateNeeded |= ((BaseComponent) items.get(i)).update();

			// Once settled, a repaint is needed only if some item animated.
			if (animatedScroll == scrollOffset)
			{
				dirty = animateNeeded;
				return animateNeeded;
			}

			// Steps a third of the distance plus one pixel, so it still moves when dist/3 rounds
			// to 0. A distance of 30 closes in steps of 11, 7, 5, 3, 2, 1, 1.
			int dist = scrollOffset - animatedScroll;
			int amount = dist / 3;
			amount += scrollOffset > animatedScroll ? 1 : -1;

			animatedScroll += amount;

			// Never leaves animatedScroll past the target.
			if ((amount > 0 && animatedScroll > scrollOffset) || (amount < 0 && animatedScroll < scrollOffset))
				animatedScroll = scrollOffset;

			dirty = true;

			return true;
		}
   
		public void handleInput(int keyCode, int action)
		{
			if (items.count == 0)
				return;
				
			// Kept so the previously selected item can lose its focused flag after a move.
			int oldIndex = selectedIndex;
			BaseComponent item = ((BaseComponent) items.get(selectedIndex));

			boolean shift = false;

			// A positive key code focuses an ComponentBase selected item and the list together.
			if (keyCode > 0 && item instanceof ComponentBase)
				pressed = (item.pressed = true);

			// The list handles the key itself when the item is unfocused, on FIRE from a negative
			// code, Otherwise the key goes to the item.
			if (!item.pressed || (action == Canvas.FIRE && keyCode < 0))
			{
				switch (action)
				{
					case Canvas.FIRE:
						// FIRE toggles the item's edit state, and the list's pressed flag mirrors
						// it.
						item.clearPressed();
						pressed = item.pressed;
						if (item.pressed)
							keepSelectionVisible();

						if (item.dirty)
							notifyListener();
						break;
					case Canvas.UP:
						if (wrapAround)
						{
							if (scrollOffset < minScroll)
							{
								// Scrolls by a quarter of the height, 50 for a height of 200, only
								// while the first item is above the band.
								scrollOffset += height / 4;
								notifyListener();
							}
						}
						else
						{
							shift = true;
							// Wraps, so UP from item 0 selects the last item.
							selectedIndex = selectedIndex - 1 < 0 ? items.count - 1 : selectedIndex - 1;
						}
						break;
					case Canvas.DOWN:
						if (wrapAround)
						{
							// Scrolls while the content's bottom, by the running contentHeight,
							// lies beyond the band. With an offset of 50, content of 300,
							// maxScroll 230 and a gap of 10, 350 > 220, so the offset drops by 50
							// to 0.
							if (scrollOffset + contentHeight > maxScroll - spacing)
							{
								scrollOffset -= height / 4;
								notifyListener();
							}
						}
						else
						{
							shift = true;
							// Wraps, so DOWN from the last item selects item 0.
							selectedIndex = selectedIndex + 1 > items.count - 1 ? 0 : selectedIndex + 1;
						}
						break;
				}

				// Moves the selection flag to the new item. With a single item the index cannot
				// change.
				if (shift && items.count > 1)
				{
					BaseComponent newItem = (BaseComponent) items.get(selectedIndex);
					newItem.focused = true;
					items.set(selectedIndex, newItem);
					item.focused = false;
					items.set(oldIndex, item);
					keepSelectionVisible();
				}
			}
			else
			{
				// Keys for an item in edit mode go to that item, and a repaint is requested when
				// it reports a change.
				item.handleInput(keyCode, action);
				
				if (item.dirty)
					notifyListener();
			}
		}

		public final int getChildCount()
		{
			return items.count;
		}

		public final void paint(Graphics g)
		{
			// Draw background
			g.setColor(0xffc0d8);
			g.fillRect(left, top, width, height);
			
			// The two-tone edge along the top and left marks the list as pressed, meaning its
			// selected item is being edited.
			if (pressed)
			{
				g.setColor(0xff9292);
				g.drawLine(left, top, left + width, top);
				g.drawLine(left, top, left, top + height);
				
				g.setColor(0xfa9696);
				g.drawLine(left + 1, top + 1, left + width - 2, top + 1);
				g.drawLine(left + 1, top + 1, left + 1, top + height - 2);
			}
			
			// Cleared here, so only later changes request another paint.
			if (dirty)
				dirty = false;

			if (items.count == 0)
				return;
		
			// Saved so the caller's clip is restored after drawing inside the list bounds.
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();
			int clipX = g.getClipX();
			int clipY = g.getClipY();

			// Clip
			g.setClip(left, top, width, height);

			// Items are laid out from the eased position, so a scroll moves them over several
			// frames.
			int cy = animatedScroll;
			for (int i = 0; i < items.count; i++)
			{
				BaseComponent item = (BaseComponent) items.get(i);

				// Only items overlapping the list are positioned and painted, but every item
				// advances cy.
				if (cy + item.getHeight2() > top && cy < top + height)
				{
					item.setPosition(this.left + indent, cy);
					item.paint(g);
				}

				cy += item.getHeight2() + spacing;
			}

			// Paint attached component icon
			BaseComponent item = (BaseComponent) items.get(selectedIndex);
			// The tag is drawn only while the selected ComponentBase is being edited, 20 pixels in
			// from the right edge.
			if (item instanceof ComponentBase && item.pressed)
				((ComponentBase) item).paintAt(left + width - 20, top + 2, g);

			// Undo clipping
			g.setClip(clipX, clipY, clipW, clipH);
		}

		public final void notifyListener()
		{
			// The list is marked dirty before the base notification runs.
			dirty = true;
			super.notifyListener();
		}

		public final BaseComponent getComponent(int index)
		{
			// Out-of-range indexes return null instead of throwing.
			if (index < 0 || index >= items.count)
				return null;
			
			return (BaseComponent) items.get(index);
		}

		public static void staticClinitSuperClone()
		{
			// Repeats the "lf" registration from the static block.
			MultiME.classLoaded("lf");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
}
