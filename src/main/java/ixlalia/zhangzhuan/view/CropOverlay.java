/*
 * Draws and edits a crop frame over the crop image view. init stores a copy of the display matrix,
 * the frame in image coordinates (imageRect) and the limit it must stay within (cropRect);
 * computeDisplayRect maps the frame through the matrix to screen pixels, cached in cropBounds.
 * getTouchHandle turns a touch point into an edge or interior code, resizeOrMove applies a
 * screen-space drag to the frame in image coordinates and refreshes cropBounds, and drawOverlay
 * dims everything outside the frame, adding handles in Grow mode. init must run before the other
 * methods, since it sets the matrix, both rects and the handle drawables.
 */
package ixlalia.zhangzhuan.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import ixlalia.zhangzhuan.R;

public final class CropOverlay {
  /**
   * Touch tolerance in pixels: a point within 20 px of an edge, or of the circle's rim, counts as
   * grabbing it.
   */
  final int padding = 20;
  /**
   * drawOverlay draws nothing until enable sets this.
   */
  boolean visible;
  private boolean fixedAspect = false;
  private boolean circle = false;
  /**
   * Width over height of the frame when init ran; fixed-aspect resizes keep this ratio.
   */
  private float aspectRatio;
  private final Paint dimPaint = new Paint();
  private final Paint borderPaint = new Paint();
  /**
   * Crop frame in image coordinates; it is the same object passed to init, so moves and resizes
   * also change the caller's rect.
   */
  RectF imageRect;
  /**
   * Limit, in image coordinates, that every move and resize keeps the frame inside.
   */
  RectF cropRect;
  Matrix matrix;
  View view;
  private Drawable leftRightHandle;
  private Drawable topBottomHandle;
  private Drawable circleHandle;

  /**
   * Screen-space frame recomputed after each change; drawing uses it, and circle hit testing takes
   * its radius from it.
   */
  Rect cropBounds;
  private CropMode mode = CropMode.None;

  public CropOverlay(CropImageView view) {
    this.view = view;
  }

  /**
   * Maps a copy of imageRect through the matrix and rounds to whole pixels, leaving imageRect
   * itself untouched.
   */
  private Rect computeDisplayRect() {
    RectF mapped = new RectF(this.imageRect.left, this.imageRect.top, this.imageRect.right, this.imageRect.bottom);
    this.matrix.mapRect(mapped);
    return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
  }

  // 返回值：1 = 无, 2 = 左, 4 = 右, 8 = 上, 16 = 下, 32 = 中间
  public final int getTouchHandle(float x, float y) {
    // For a circle, distance from the centre decides: within padding of the radius grabs the side
    // nearest in direction, inside means move. E.g. a 200 px frame (radius 100) touched 110 px
    // right of centre gives dx 110 over dy 0, so 4.
    Rect display = this.computeDisplayRect();
    int result = 1;
    if (this.circle) {
      float dx = x - display.centerX();
      float dy = y - display.centerY();
      int radius = (int) Math.sqrt(dx * dx + dy * dy);
      int viewRadius = this.cropBounds.width() / 2;
      if (Math.abs(radius - viewRadius) < this.padding) { // 范围内
        if (Math.abs(dx) > Math.abs(dy)) { // 水平变化大于垂直
          result = dx < 0 ? 2 : 4;
        } else {
          result = dy < 0 ? 8 : 16;
        }
      } else if (radius < viewRadius) {
        result = 32;
      }
    } else {
      // A side counts only when the point lies within the frame's span, plus padding, on the other
      // axis; flags are OR-ed onto 1, so the top-left corner gives 1|2|8 = 11, and resizeOrMove
      // only masks bits 2 to 16.
      boolean horizontalCheck = (display.left - this.padding < x) && (display.right + this.padding > x);
      boolean verticalCheck = (display.top - this.padding < y) && (display.bottom + this.padding > y);
      if (Math.abs(display.left - x) < this.padding && verticalCheck) // 在框的左边
        result |= 2;
      if (Math.abs(display.right - x) < this.padding && verticalCheck)
        result |= 4;
      if (Math.abs(display.top - y) < this.padding && horizontalCheck)
        result |= 8;
      if (Math.abs(display.bottom - y) < this.padding && horizontalCheck)
        result |= 16;
      // Only a point matching no edge can become 32; outside the frame the result stays 1.
      if (result == 1 && display.contains((int) x, (int) y))
        result = 32;
    }
    return result;
  }

  public final void enable() {
    this.visible = true;
  }

  /**
   * edge is a getTouchHandle code and dx, dy a screen-space drag; code 1 changes nothing.
   */
  final void resizeOrMove(int edge, float dx, float dy) {
    // Display rect before the change, used to convert screen deltas into image units.
    Rect invalRect = this.computeDisplayRect();
    if (edge != 1) {
      if (edge == 32) { // 拖动框
        // Screen deltas scale by image size over display size; e.g. a 100-unit frame shown 200 px
        // wide turns a 10 px drag into 5 units.
        float scaleX = this.imageRect.width() / invalRect.width() * dx;
        float scaleY = this.imageRect.height() / invalRect.height() * dy;
        Rect originalRect = new Rect(this.cropBounds);
        this.imageRect.offset(scaleX, scaleY);
        // These two offsets push the moved frame back inside cropRect, first from the left and
        // top, then from the right and bottom.
        this.imageRect.offset(Math.max(0F, this.cropRect.left - this.imageRect.left), Math.max(0F, this.cropRect.top - this.imageRect.top));
        this.imageRect.offset(Math.min(0F, this.cropRect.right - this.imageRect.right), Math.min(0F, this.cropRect.bottom - this.imageRect.bottom));
        this.cropBounds = this.computeDisplayRect();
        // Invalidating the union of old and new screen rects, widened by 10 px, repaints both
        // positions with their borders.
        originalRect.union(this.cropBounds);
        originalRect.inset(-10, -10);
        this.view.invalidate(originalRect);
      } else {
        /***
         * Left      = 2,
         * Top       = 8,
         * Right     = 4,
         * Bottom    = 16,
         */
        float changeX = (edge & (4 | 2)) == 0 ? 0 : dx;
        float changeY = (edge & (8 | 16)) == 0 ? 0 : dy;
        // Only grabbed axes contribute: a left-edge grab (2) masks to zero vertically, so changeY
        // is 0; deltas are then scaled to image units as in the move case.
        float resizeX = this.imageRect.width() / invalRect.width() * changeX;
        float resizeY = changeY * (this.imageRect.height() / invalRect.height());

        // Dragging the left or top edge outward gives a negative delta, so the sign flips;
        // afterwards a positive value always means growing.
        float signumX = (edge & 2) != 0 ? -1F : 1F;
        float signumY = (edge & 8) != 0 ? -1F : 1F;
        resizeX = signumX * resizeX;
        resizeY = signumY * resizeY;
        // With a fixed aspect the other axis follows the moved one, horizontal taking precedence.
        if (this.fixedAspect) {
          if (resizeX != 0)
            resizeY = resizeX / this.aspectRatio;
          else if (resizeY != 0)
            resizeX = this.aspectRatio * resizeY;
        }

        RectF cropCopy = new RectF(this.imageRect);
        // Growth is capped at cropRect's size: with cropRect 300 wide and a 280 frame, resizeX is
        // cut to 10, and the other axis is recomputed when the aspect is fixed.
        if (resizeX > 0F && cropCopy.width() + 2 * resizeX > this.cropRect.width()) {
          resizeX = (this.cropRect.width() - cropCopy.width()) / 2F;
          if (this.fixedAspect)
            resizeY = resizeX / this.aspectRatio;
        }
        if (resizeY > 0F && cropCopy.height() + 2 * resizeY > this.cropRect.height()) {
          resizeY = (this.cropRect.height() - cropCopy.height()) / 2F;
          if (this.fixedAspect)
            resizeX = resizeY * this.aspectRatio;
        }
        // The frame changes symmetrically about its centre, by resize on each side; e.g. resizeX 5
        // widens 100 to 110.
        cropCopy.inset(-resizeX, -resizeY); // inset表示转变，相当于margin/padding

        // 确定不会太小
        float min = 25F;
        // Minimum width is 25 units; with a fixed aspect the height minimum becomes 25 divided by
        // the ratio, e.g. 12.5 for ratio 2.
        if (cropCopy.width() < min) {
          cropCopy.inset(-(min - cropCopy.width()) / 2F, 0);
        }
        if (this.fixedAspect)
          min = min / this.aspectRatio;
        if (cropCopy.height() < min) {
          cropCopy.inset(0, -(min - cropCopy.height()) / 2F);
        }
        // 防止超出区域

        if (cropCopy.left < this.cropRect.left) {
          // Shifts, rather than shrinks, the frame back inside cropRect on each axis, from
          // whichever side overflows.
          cropCopy.offset(this.cropRect.left - cropCopy.left, 0);
        } else if (cropCopy.right > this.cropRect.right) {
          cropCopy.offset(-(cropCopy.right - this.cropRect.right), 0);
        }
        if (cropCopy.top < this.cropRect.top) {
          cropCopy.offset(0, this.cropRect.top - cropCopy.top);
        } else if (cropCopy.bottom > this.cropRect.bottom) {
          cropCopy.offset(0, -(cropCopy.bottom - this.cropRect.bottom));
        }

        // Written through set, so the rect object handed to init sees the new bounds.
        this.imageRect.set(cropCopy);
        this.cropBounds = this.computeDisplayRect();

        // 更新页面
        this.view.invalidate();
      }
    }
  }

  // 画黑色背景
  protected final void drawOverlay(Canvas canvas) {
    if (this.visible) {
      // Dim paint fills the view with the frame clipped out, leaving the frame undimmed; restore
      // removes the clip so the border drawn afterwards is not cut.
      canvas.save();
      Path path = new Path();
      Rect rect = new Rect();
      this.view.getDrawingRect(rect);

      float width, height;
      if (this.circle) {
        width = cropBounds.width();
        height = cropBounds.height();
        path.addCircle(cropBounds.left + width / 2F, cropBounds.top + height / 2F, width / 2F, Path.Direction.CW);
        this.borderPaint.setColor(0xff00aeef);
      } else {
        path.addRect(new RectF(cropBounds), Path.Direction.CW);
        this.borderPaint.setColor(0xff00aeef);
      }
      canvas.clipPath(path, Region.Op.DIFFERENCE);
      canvas.drawRect(rect, this.dimPaint);
      canvas.restore();
      canvas.drawPath(path, this.borderPaint);

      if (this.mode == CropMode.Grow) {
        if (this.circle) {
          int width2 = circleHandle.getIntrinsicWidth();
          int height2 = circleHandle.getIntrinsicHeight();
          // The circle handle sits on the rim at 45 degrees up-right: radius 100 gives r 71, so
          // the point 71 px right and up from centre, with the drawable centred on it.
          int r = (int) Math.round(Math.cos(Math.PI / 4D) * (cropBounds.width() / 2D));
          int x = cropBounds.left + cropBounds.width() / 2 + r - width2 / 2;
          int y = cropBounds.top + cropBounds.height() / 2 - r - height2 / 2;
          this.circleHandle.setBounds(x, y, x + this.circleHandle.getIntrinsicWidth(), y + this.circleHandle.getIntrinsicHeight());
          this.circleHandle.draw(canvas);
        } else {
          // Four handles are centred on the edge midpoints, nudged a few pixels right and down.
          int left = cropBounds.left + 1;
          int right = cropBounds.right + 1;
          int top = cropBounds.top + 4;
          int bottom = cropBounds.bottom + 3;
          int lrHeight2 = leftRightHandle.getIntrinsicHeight() / 2;
          int lrWidth2 = leftRightHandle.getIntrinsicWidth() / 2;
          int tbHeight2 = topBottomHandle.getIntrinsicHeight() / 2;
          int tbWidth2 = topBottomHandle.getIntrinsicWidth() / 2;
          int centerX = cropBounds.left + (cropBounds.right - cropBounds.left) / 2;
          int centerY = cropBounds.top + (cropBounds.bottom - cropBounds.top) / 2;
          leftRightHandle.setBounds(left - lrWidth2, centerY - lrHeight2, left + lrWidth2, centerY + lrHeight2);
          leftRightHandle.draw(canvas);
          leftRightHandle.setBounds(right - lrWidth2, centerY - lrHeight2, right + lrWidth2, centerY + lrHeight2);
          leftRightHandle.draw(canvas);
          topBottomHandle.setBounds(centerX - tbWidth2, top - tbHeight2, centerX + tbWidth2, top + tbHeight2);
          topBottomHandle.draw(canvas);
          topBottomHandle.setBounds(centerX - tbWidth2, bottom - tbHeight2, centerX + tbWidth2, bottom + tbHeight2);
          topBottomHandle.draw(canvas);
        }
      }
    }
  }

  public final void init(Matrix matrix, Rect rect, RectF imageRect, boolean circle, boolean fixed) {
    // circle只能与fixed一起用
    if (circle) {
      fixed = true;
    }
    // The matrix is copied, so later changes to the caller's matrix do not affect the overlay;
    // imageRect, by contrast, is kept by reference.
    this.matrix = new Matrix(matrix);
    this.imageRect = imageRect;
    this.cropRect = new RectF(rect);
    this.fixedAspect = fixed;
    this.circle = circle;

    // Taken from the initial frame, so a 200 by 100 frame stays 2:1 while the aspect is fixed.
    this.aspectRatio = this.imageRect.width() / this.imageRect.height();
    this.cropBounds = this.computeDisplayRect();

    this.dimPaint.setARGB(0xAF, 0x32, 0x32, 0x32);

    this.borderPaint.setStrokeWidth(3F);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setAntiAlias(true);

    // Mode resets to None, so handles stay hidden until setMode(Grow).
    this.mode = CropMode.None;
    Resources resources = this.view.getResources();
    this.leftRightHandle = resources.getDrawable(R.drawable.cropper_left_right_handle);
    this.topBottomHandle = resources.getDrawable(R.drawable.cropper_top_bottom_handle);
    this.circleHandle = resources.getDrawable(R.drawable.cropper_circle_handle);
  }

  public final void setMode(CropMode mode) {
    this.mode = mode;
  }

  /**
   * Recomputes cropBounds from the matrix field and imageRect.
   */
  public final void updateDisplayRect() {
    this.cropBounds = this.computeDisplayRect();
  }

  /**
   * Truncates toward zero instead of rounding, so 10.7 becomes 10; the result is in image
   * coordinates, unlike cropBounds.
   */
  public final Rect getCropRect() {
    return new Rect((int) this.imageRect.left, (int) this.imageRect.top,
        (int) this.imageRect.right, (int) this.imageRect.bottom);
  }
}
