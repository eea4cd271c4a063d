package com.common.utils;

import app.elrira.code.entity.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttachmentUtil {
	
	/**
	 * 格式化大量的PDF和图片附件
	 */
	public static ArrayList<Attachment> dedupeAttachments(List<Attachment> teachAttachments) {
		// Sorts the caller's list in place, and the loop below rewrites its display names, so the
		// input is changed too.
		Collections.sort(teachAttachments);
		ArrayList<Attachment> retList = new ArrayList<Attachment>();
		boolean sametitle = false;
		for(int i = 0;i < teachAttachments.size();i ++) {
			teachAttachments.get(i).setDisplayName( teachAttachments.get(i).getDisplayName().replace("-", "_"));
		}
		
		for(int i=0;i<teachAttachments.size();i++)
		{
			sametitle = false;
			
			int j = i;
			// 查找名称不同但前缀相同的第一个附件
			while(j < teachAttachments.size())
			{
				// Match means a different name but the same text before the first "_". On a match,
				// j is kept and i is moved up to j. Example: sorted "a_1", "a_2", "b"
				// gives ["a_2", "b"].
				if(!teachAttachments.get(i).getDisplayName().equals(teachAttachments.get(j).getDisplayName())
						&& teachAttachments.get(j).getDisplayName().split("_")[0].equals(teachAttachments.get(i).getDisplayName().split("_")[0]))
				{
					sametitle = true;
					retList.add(teachAttachments.get(j));
					i = j;
					break;
				}
				j++;
			}
			
			if(!sametitle) {
				retList.add(teachAttachments.get(i));
			}	
		}
		
		
		return retList;
	}

}
