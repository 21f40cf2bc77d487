package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;

/**
 * Vertical list of Components with one selected item. scrollOffset is the target y of the first
 * item, and animatedScroll eases toward it each frame.
 */
public class SelectableList extends Component
{
	////////////////////
	// Member variables
	////////////////////

		public ObjectList items;

		protected int itemGap = 6;
		private int indent = 10;

		/**
		 * Running total kept up to date by the add, remove, replace and insert methods rather than
		 * recomputed. DOWN scrolling in wrapAround mode reads it.
		 */
		private int contentHeight;
		
		public int selectedIndex;
		private int scrollOffset;
		private int animatedScroll;

		/**
		 * Visible band set by setBounds, inset by itemGap from the top and bottom edges.
		 */
		private int minScroll;
		private int maxScroll;

		/**
		 * When true, UP and DOWN scroll the view by a quarter of the height and leave the
		 * selection alone. When false, they move the selection and cycle past either end.
		 */
		private boolean wrapAround = false;

		public ListListener listener;

		static
		{
			// Registers the class with MultiME under "lf". staticClinitSuperClone repeats the
			// call.
			MultiME.classLoaded("lf");
		}

	////////////////////
	// Public methods
	////////////////////

		public SelectableList(int a_width, int a_height)
		{
			this(a_width, a_height, false);
		}

		public SelectableList(int a_width, int a_height, boolean a_wrap)
		{
			wrapAround = a_wrap;
			width = a_width;
			height = a_height;
			// Replaces the initializer value: height 120 gives a gap of 6. Any height below 20
			// gives 0.
			itemGap = height / 20;
			items = new ObjectList();
			needsPaint = true;
		}

		public final void addItem(Component item)
		{
			// dirty flags the selected item. Since selectedIndex starts at 0, the first item added
			// becomes the selected one.
			if (items.size == 0)
				item.dirty = true;

			if (item instanceof Attachable)
				((Attachable) item).attach(this);

			items.add(item);
			// Each item adds its height plus one gap: heights 20 and 30 with gap 6 give 62.
			contentHeight += item.getPreferredHeight() + itemGap;
		}

		public final void removeItem(int index)
		{
			if (index < 0 || index >= items.size)
				return;
				
			// Measured before removal, so it subtracts exactly what addItem added.
			contentHeight -= ((Component) items.get(index)).getPreferredHeight() + itemGap;
			
			// Keeps the same item selected when the removal is above it. Index 0 stays at 0.
			if (selectedIndex >= index && selectedIndex > 0)
				selectedIndex--;
				
			items.removeAt(index);
			((Component) items.get(selectedIndex)).activate();
			((Component) items.get(selectedIndex)).dirty = true;
			keepSelectionVisible();
		}

		public final void replaceItem(int index, Component item)
		{
			if (index < 0 || index >= items.size)
				return;
			
			// The slot count is unchanged, so only the height difference is applied.
			contentHeight -= ((Component) items.get(index)).getPreferredHeight();
			contentHeight += item.getPreferredHeight();
			// Carries the selection flag over to the replacing item.
			if (selectedIndex == index)
				item.dirty = true;

			items.set(index, item);
		}

		public final void insertItem(int index, Component item)
		{
			// the item always goes to the top of the list
			int pos = 0;

			if (pos > items.size)
				return;

			contentHeight += item.getPreferredHeight();
			
			// With the selection at 0, the new item takes index 0 and becomes the selected one, so
			// it gets the flag.
			if (selectedIndex == 0)
				item.dirty = true;
			
			if (item instanceof Attachable)
				((Attachable) item).attach(this);
			
			if (item == null)
				throw new IllegalArgumentException("ArrayList cannot contain null.");

			if (pos >= 0 && pos <= items.size)
			{
				// Grows before shifting, because the shift writes elements[size].
				if (items.size >= items.elements.length)
					items.grow();

				// Shifts from the tail down so no element is overwritten before it is moved.
				for (int i = items.size; i > pos; i--)
					items.elements[i] = items.elements[i - 1];

				items.elements[pos] = item;
				items.size++;

				// Keeps the same item selected: an index of 2 becomes 3.
				if (pos < selectedIndex)
					selectedIndex++;
				return;
			}

			throw new IndexOutOfBoundsException("the index [" + pos + "] is not valid for this list with the size [" + items.size + "].");
		}
		
		public final void setBounds(int a_x, int a_y)
		{
			super.setBounds(a_x, a_y);
			// With y 40, height 200 and gap 10, the first item sits at 50 and the band runs from
			// 50 to 230.
			scrollOffset = a_y + itemGap;
			minScroll = a_y + itemGap;
			maxScroll = a_y + height - itemGap;
			// Snaps the animation so repositioning does not slide the content.
			animatedScroll = scrollOffset;
		}

		public final void clear()
		{
			// Drops references so removed items can be collected.
			for (int i = 0; i < items.size; i++)
				items.elements[i] = null;
			items.size = 0;

			selectedIndex = 0;
			contentHeight = 0;
			scrollOffset = y + itemGap;
			animatedScroll = scrollOffset;
		}

		public final void keepSelectionVisible()
		{
			if (items.size == 0)
				return;
			
			// Computes the top of the selected item: offset 50, items 30 high and gap 10 put item
			// 5 at 250.
			int scroll = scrollOffset;

			for (int i = 0; i < selectedIndex; i++)
				scroll += ((Component) items.get(i)).getPreferredHeight() + itemGap;

			if (scroll < minScroll)
				scrollOffset += minScroll - scroll;

			// Continuing the example, the bottom edge 280 exceeds 230, so scrollOffset drops by 50
			// to 0.
			if (scroll + ((Component) items.get(selectedIndex)).getPreferredHeight() > maxScroll)
				scrollOffset -= (scroll + ((Component) items.get(selectedIndex)).getPreferredHeight()) - maxScroll;

			markDirty();
		}

		public final void clampScroll()
		{
			int contentH = 0;
			for (int i = 0; i < items.size; i++)
			{
				contentH += ((Component) items.get(i)).getPreferredHeight() + itemGap;
			}
			
			// Only moves content up, so the bottom plus a 10 pixel margin fits: content 100,
			// maxScroll 230 and offset 150 give 120.
			if (scrollOffset + contentH + 10 > maxScroll)
				scrollOffset = maxScroll - contentH - 10;
		}

		public final boolean animate()
		{
			boolean animateNeeded = false;

			for (int i = 0; i < items.size; i++)
				animateNeeded |= ((Component) items.get(i)).animate();

			// Once settled, a repaint is needed only if some item animated.
			if (animatedScroll == scrollOffset)
			{
				needsPaint = animateNeeded;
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

			needsPaint = true;

			return true;
		}
   
		public void handleKey(int keyCode, int action)
		{
			if (items.size == 0)
				return;
				
			int oldIndex = selectedIndex;
			Component item = ((Component) items.get(selectedIndex));

			boolean shift = false;

			// A positive key code focuses an Attachable selected item and the list together.
			if (keyCode > 0 && item instanceof Attachable)
				focused = (item.focused = true);

			// The list handles the key itself when the item is unfocused, on FIRE from a negative
			// code, or for a LockedItem. Otherwise the key goes to the item.
			if (!item.focused || (action == Canvas.FIRE && keyCode < 0) || (item instanceof LockedItem))
			{
				switch (action)
				{
					case Canvas.FIRE:
						item.activate();
						focused = item.focused;
						if (item.focused)
							keepSelectionVisible();

						if (item.needsPaint)
							markDirty();
						break;
					case Canvas.UP:
						if (wrapAround)
						{
							if (scrollOffset < minScroll)
							{
								// Scrolls by a quarter of the height, 50 for a height of 200, only
								// while the first item is above the band.
								scrollOffset += height / 4;
								markDirty();
							}
						}
						else
						{
							shift = true;
							selectedIndex = selectedIndex - 1 < 0 ? items.size - 1 : selectedIndex - 1;
						}
						break;
					case Canvas.DOWN:
						if (wrapAround)
						{
							if (scrollOffset + contentHeight > maxScroll - itemGap)
							{
								scrollOffset -= height / 4;
								markDirty();
							}
						}
						else
						{
							shift = true;
							selectedIndex = selectedIndex + 1 > items.size - 1 ? 0 : selectedIndex + 1;
						}
						break;
				}

				// Moves the selection flag to the new item. With a single item the index cannot
				// change.
				if (shift && items.size > 1)
				{
					Component newItem = (Component) items.get(selectedIndex);
					newItem.dirty = true;
					items.set(selectedIndex, newItem);
					item.dirty = false;
					items.set(oldIndex, item);
					keepSelectionVisible();
				}
			}
			else
			{
				item.handleKey(keyCode, action);
				
				if (item.needsPaint)
					markDirty();
			}
		}

		public final int getItemCount()
		{
			return items.size;
		}

		public final void paint(Graphics g)
		{
			// Draw background
			g.setColor(0xffc0d8);
			g.fillRect(x, y, width, height);
			
			if (focused)
			{
				g.setColor(0xff9292);
				g.drawLine(x, y, x + width, y);
				g.drawLine(x, y, x, y + height);
				
				g.setColor(0xfa9696);
				g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
				g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
			}
			
			// Cleared here, so only later changes request another paint.
			if (needsPaint)
				needsPaint = false;

			if (items.size == 0)
				return;
		
			// Saved so the caller's clip is restored after drawing inside the list bounds.
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();
			int clipX = g.getClipX();
			int clipY = g.getClipY();

			// Clip
			g.setClip(x, y, width, height);

			int cy = animatedScroll;
			for (int i = 0; i < items.size; i++)
			{
				Component item = (Component) items.get(i);

				// Only items overlapping the list are positioned and painted, but every item
				// advances cy.
				if (cy + item.getPreferredHeight() > y && cy < y + height)
				{
					item.setBounds(this.x + indent, cy);
					item.paint(g);
				}

				cy += item.getPreferredHeight() + itemGap;
			}

			// Paint attached component icon
			Component item = (Component) items.get(selectedIndex);
			if (item instanceof Attachable && item.focused)
				((Attachable) item).drawOverlay(x + width - 20, y + 2, g);

			// Undo clipping
			g.setClip(clipX, clipY, clipW, clipH);
		}

		public final void markDirty()
		{
			needsPaint = true;
			super.markDirty();
		}

		public final Object getItem(int index)
		{
			// Out-of-range indexes return null instead of throwing.
			if (index < 0 || index >= items.size)
				return null;
			
			return items.get(index);
		}

		public static void staticClinitSuperClone()
		{
			MultiME.classLoaded("lf");
		}

		public static void staticSuperCleaningRoutine()
		{
		}
}
