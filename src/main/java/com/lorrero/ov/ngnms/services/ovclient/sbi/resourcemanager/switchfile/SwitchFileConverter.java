/*
 * Converts switch file set profiles and their files between the shared
 * SwitchFilesProfileObject/FileObject model and the SwitchFileSetProfile/SwitchFile model in both
 * directions. File attributes are stored in FileObject under fixed string keys, and each pair of
 * methods must use the same keys and value types. The profile type is turned from a name into a
 * number by position in two parallel arrays, and back again by an index derived from the number.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager.switchfile;

import com.alcatel.ov1.resourcemanager.shared.FileCollection;
import com.alcatel.ov1.resourcemanager.shared.FileObject;
import com.alcatel.ov1.resourcemanager.shared.SwitchFilesProfileObject;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFile;
import com.lorrero.ov.ngnms.resourcemanager.shared.model.SwitchFileSetProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SwitchFileConverter {
	public static SwitchFilesProfileObject convertSFSProfileToSFProfileObject(
			SwitchFileSetProfile ngProfile) throws Exception {
		SwitchFilesProfileObject profile = new SwitchFilesProfileObject();
		profile.setName(ngProfile.getName());
		profile.setProfileDescription(ngProfile.getDescription());
		// Falls back to the first numeric type when the name matches no entry; the name must be
		// non-null or equals throws.
		int type = SwitchFilesProfileObject.AI_FILE_SET_TYPE[0];
		for (int i = 0; i < SwitchFilesProfileObject.ASTR_FILE_SET_TYPE.length; i++) {
			if (ngProfile.getType().equals(
					SwitchFilesProfileObject.ASTR_FILE_SET_TYPE[i])) {
				type = SwitchFilesProfileObject.AI_FILE_SET_TYPE[i];
				break;
			}
		}
		profile.setValue("File Set type", type);
		FileCollection fileList = new FileCollection();

		if (ngProfile.getFileList() != null) {
			for (SwitchFile sf : ngProfile.getFileList()) {
				FileObject file = convertSwitchFileToFileObject(sf);
				fileList.addObject(file);
			}
		}

		profile.setFileList(fileList);

		return profile;
	}

	public static FileObject convertSwitchFileToFileObject(SwitchFile sf)
			throws Exception {
		FileObject f = new FileObject();
		f.setIdValue("File Name", sf.getName());
		f.setIdValue("Extension Allowed", sf.getAllowedExtension());
		f.setIdValue("Extension", sf.getExtension());
		// Narrowed to int because the reverse method reads Size back as an Integer; longs beyond
		// the int range keep only their low 32 bits.
		int size = (int) sf.getFileSize();
		f.setIdValue("Size", size);
		f.setIdValue("Last update user", sf.getUpdateUser());
		f.setIdValue("Last update time", new Date(sf.getUpdateTime()));
		f.setIdValue("Switch Path", sf.getSwitchPath());

		return f;
	}

	public static SwitchFileSetProfile convertSFProfileObjectToSFSProfile(
			SwitchFilesProfileObject profile, String userName) throws Exception {
		SwitchFileSetProfile ngProfile = new SwitchFileSetProfile();
		ngProfile.setName(profile.getName());
		ngProfile.setDescription(profile.getDescription());
		// Relies on type n naming ASTR_FILE_SET_TYPE entry n - 1, so type 1 gives index 0; a value
		// outside that range throws ArrayIndexOutOfBoundsException.
		ngProfile.setType(SwitchFilesProfileObject.ASTR_FILE_SET_TYPE[profile
				.getType().intValue() - 1]);

		List<SwitchFile> sfs = new ArrayList<SwitchFile>();

		FileCollection fileColl = profile.getFileList();
		for (Iterator iterator = fileColl.iterator(); iterator.hasNext();) {
			FileObject object = (FileObject) iterator.next();
			SwitchFile sf = convertFileObjectToSwitchFile(object);
			// A non-null user name overrides the stored last update user on every file; null keeps
			// the value read from the FileObject.
			if (userName != null) {
				sf.setUpdateUser(userName);
			}
			sfs.add(sf);
		}

		ngProfile.setFileList(sfs);

		return ngProfile;
	}

	public static SwitchFile convertFileObjectToSwitchFile(FileObject fo)
			throws Exception {
		SwitchFile sf = new SwitchFile();
		sf.setName((String) fo.getIdValue("File Name"));
		sf.setAllowedExtension((String) fo.getIdValue("Extension Allowed"));
		sf.setExtension((String) fo.getIdValue("Extension"));

		// Size and Last update time must be present, since unboxing a null Integer or calling
		// getTime on a null Date throws NullPointerException.
		int size = (Integer) fo.getIdValue("Size");
		sf.setFileSize(Long.valueOf(size));
		sf.setUpdateUser((String) fo.getIdValue("Last update user"));
		sf.setUpdateTime(((Date) fo.getIdValue("Last update time")).getTime());
		sf.setSwitchPath((String) fo.getIdValue("Switch Path"));

		return sf;
	}
}
