package ixlalia.zhangzhuan.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixlalia.zhangzhuan.R;
import ixlalia.zhangzhuan.model.LabeledCount;

/**
 * The smileys: each face is written in text as a five-character code "[fNN]" (NN = 00..99) and
 * shown as the drawable smiley_NN. Holds the picker's face list and turns text into spans.
 */
public final class FaceManager {
	/** Length of every face code, e.g. "[f07]". */
	static final int CODE_LENGTH = 5;
	/** Faces per picker page; each page ends with the delete entry. */
	static final int PAGE_SIZE = 20;
	private static final int[] SMILEYS = {
			R.drawable.smiley_0, R.drawable.smiley_1, R.drawable.smiley_2, R.drawable.smiley_3, R.drawable.smiley_4, R.drawable.smiley_5, R.drawable.smiley_6, R.drawable.smiley_7, R.drawable.smiley_8, R.drawable.smiley_9,
			R.drawable.smiley_10, R.drawable.smiley_11, R.drawable.smiley_12, R.drawable.smiley_13, R.drawable.smiley_14, R.drawable.smiley_15, R.drawable.smiley_16, R.drawable.smiley_17, R.drawable.smiley_18, R.drawable.smiley_19,
			R.drawable.smiley_20, R.drawable.smiley_21, R.drawable.smiley_22, R.drawable.smiley_23, R.drawable.smiley_24, R.drawable.smiley_25, R.drawable.smiley_26, R.drawable.smiley_27, R.drawable.smiley_28, R.drawable.smiley_29,
			R.drawable.smiley_30, R.drawable.smiley_31, R.drawable.smiley_32, R.drawable.smiley_33, R.drawable.smiley_34, R.drawable.smiley_35, R.drawable.smiley_36, R.drawable.smiley_37, R.drawable.smiley_38, R.drawable.smiley_39,
			R.drawable.smiley_40, R.drawable.smiley_41, R.drawable.smiley_42, R.drawable.smiley_43, R.drawable.smiley_44, R.drawable.smiley_45, R.drawable.smiley_46, R.drawable.smiley_47, R.drawable.smiley_48, R.drawable.smiley_49,
			R.drawable.smiley_50, R.drawable.smiley_51, R.drawable.smiley_52, R.drawable.smiley_53, R.drawable.smiley_54, R.drawable.smiley_55, R.drawable.smiley_56, R.drawable.smiley_57, R.drawable.smiley_58, R.drawable.smiley_59,
			R.drawable.smiley_60, R.drawable.smiley_61, R.drawable.smiley_62, R.drawable.smiley_63, R.drawable.smiley_64, R.drawable.smiley_65, R.drawable.smiley_66, R.drawable.smiley_67, R.drawable.smiley_68, R.drawable.smiley_69,
			R.drawable.smiley_70, R.drawable.smiley_71, R.drawable.smiley_72, R.drawable.smiley_73, R.drawable.smiley_74, R.drawable.smiley_75, R.drawable.smiley_76, R.drawable.smiley_77, R.drawable.smiley_78, R.drawable.smiley_79,
			R.drawable.smiley_80, R.drawable.smiley_81, R.drawable.smiley_82, R.drawable.smiley_83, R.drawable.smiley_84, R.drawable.smiley_85, R.drawable.smiley_86, R.drawable.smiley_87, R.drawable.smiley_88, R.drawable.smiley_89,
			R.drawable.smiley_90, R.drawable.smiley_91, R.drawable.smiley_92, R.drawable.smiley_93, R.drawable.smiley_94, R.drawable.smiley_95, R.drawable.smiley_96, R.drawable.smiley_97, R.drawable.smiley_98, R.drawable.smiley_99
	};
	private static FaceManager instance;

	/** Picker entries (LabeledCount: label = code, count = drawable), 20 faces then a delete entry per page. */
	private final List faces = new ArrayList();
	/** Face code to drawable id. */
	private final HashMap codes = new HashMap();

	private FaceManager() {
		for (int i = 0; i < SMILEYS.length; i++) {
			LabeledCount face = new LabeledCount();
			face.setLabel(String.format("[f%02d]", i));
			face.setCount(SMILEYS[i]);
			faces.add(face);
			codes.put(face.getLabel(), Integer.valueOf(SMILEYS[i]));
			if (i % PAGE_SIZE == PAGE_SIZE - 1) {
				LabeledCount delete = new LabeledCount();
				delete.setCount(R.drawable.delete);
				faces.add(delete);
			}
		}
	}

	public static synchronized FaceManager getInstance() {
		if (instance == null) {
			instance = new FaceManager();
		}
		return instance;
	}

	public final List getFaces() {
		return faces;
	}

	public final boolean isFaceCode(String text) {
		return codes.containsKey(text);
	}

	/**
	 * The span inserted when a face is picked: its code shown as its image. The delete entry gives
	 * null, which the input listener takes as backspace.
	 */
	public final SpannableString getFaceSpan(Context context, LabeledCount face, boolean delete) {
		if (delete) {
			return null;
		}
		SpannableString span = new SpannableString(face.getLabel());
		span.setSpan(new ImageSpan(context, face.getCount()), 0, span.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * The text with every face code shown as its image; other characters are kept as they are.
	 * Null gives empty text.
	 */
	public final SpannableString toSpannable(Context context, String text) {
		if (text == null) {
			text = "";
		}
		SpannableString span = new SpannableString(text);
		int i = 0;
		while (i + CODE_LENGTH <= text.length()) {
			Integer id = (Integer) codes.get(text.substring(i, i + CODE_LENGTH));
			if (id != null) {
				span.setSpan(new ImageSpan(context, id.intValue()), i, i + CODE_LENGTH,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				i += CODE_LENGTH;
			} else {
				i++;
			}
		}
		return span;
	}
}
