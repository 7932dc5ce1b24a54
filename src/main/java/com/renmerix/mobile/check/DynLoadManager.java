/*
 * getFormulaEngine looks up a table's engine in a static map. On a miss it builds a RuleSet from
 * loadRules, which reads the dex name and the table's class names through DynUtils, sorts the
 * names and instantiates each class through one shared DexClassLoader. The singleton, the map and
 * the loader are static and guarded by the class lock. clearCache empties the map and drops the
 * loader, so the next lookup reads the current pack. A RuleSet calls its rules in sorted
 * class-name order and merges their answers.
 */
package com.renmerix.mobile.check;

import android.content.Context;
import android.util.Log;

import com.renmerix.mobile.application.DynUtils;
import com.renmerix.mobile.domain.Item;
import com.renmerix.mobile.domain.MobileConstant;
import com.renmerix.mobile.domain.PathConstant;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态加载报表公式: loads the rule classes of a table from the regime pack's dex. info.properties
 * names the dex (dex=) and the rule classes of each table file (&lt;fileId&gt;.check…=). A table's
 * engine is kept until clearCache(), which runs after a new pack is unpacked. A table without
 * rules gets an engine without rules: it controls, computes and finds nothing.
 */
public class DynLoadManager {
	private static final String TAG = "DynLoadManager";

	/**
	 * The context from the first call is kept as its application context; later getInstance calls
	 * ignore their argument.
	 */
	private static DynLoadManager instance = null;

	/**
	 * Keyed by table id. An empty RuleSet is cached too, so a table whose classes failed to load
	 * is not retried until clearCache.
	 */
	private static final Map<String, ILogicJavaFormulaMobile> engines = new HashMap<String, ILogicJavaFormulaMobile>();

	/**
	 * One loader is shared by all tables and created on first use; clearCache nulls it so that a
	 * new pack's dex is opened anew.
	 */
	private static ClassLoader dexLoader = null;

	private final Context context;

	private DynLoadManager(Context context) {
		this.context = context;
	}

	public static synchronized DynLoadManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new DynLoadManager(ctx.getApplicationContext());
		}
		return instance;
	}

	public static synchronized void clearCache() {
		engines.clear();
		dexLoader = null;
	}

	/**
	 * The engine of one table.
	 * @param dllName the table id
	 */
	public ILogicJavaFormulaMobile getFormulaEngine(String dllName) {
		// Lookup and build run under the same class lock as the static synchronized methods, so
		// clearCache cannot interleave with a load.
		synchronized (DynLoadManager.class) {
			ILogicJavaFormulaMobile engine = engines.get(dllName);
			if (engine == null) {
				engine = new RuleSet(loadRules(dllName));
				engines.put(dllName, engine);
			}
			return engine;
		}
	}

	private List<ILogicJavaFormulaMobile> loadRules(String tableId) {
		List<ILogicJavaFormulaMobile> rules = new ArrayList<ILogicJavaFormulaMobile>();
		String dex = DynUtils.getDexName();
		if (!MobileConstant.isValid(dex)) {
			return rules;
		}
		String[] names = DynUtils.getCheckNames(tableId);
		// Sorting fixes the order in which rules run, and with it the order of the merged results
		// and errors.
		Arrays.sort(names);
		for (String name : names) {
			try {
				Class<?> c = getDexLoader(dex).loadClass(name);
				rules.add((ILogicJavaFormulaMobile) c.getDeclaredConstructor().newInstance());
			} catch (Exception e) {
				Log.e(TAG, "公式类加载失败: " + name, e);
			}
		}
		return rules;
	}

	private ClassLoader getDexLoader(String dex) {
		if (dexLoader == null) {
			// Optimized output goes to the app-private dex directory. The app's class loader is
			// the parent, so rule classes resolve the app's own interfaces.
			File optimized = context.getDir("dex", Context.MODE_PRIVATE);
			dexLoader = new DexClassLoader(PathConstant.DYNDEX_DIRNAME + File.separator + dex,
					optimized.getAbsolutePath(), null, context.getClassLoader());
		}
		return dexLoader;
	}

	/** The rules of one table taken together. */
	private static class RuleSet implements ILogicJavaFormulaMobile {
		private final List<ILogicJavaFormulaMobile> rules;

		RuleSet(List<ILogicJavaFormulaMobile> rules) {
			this.rules = rules;
		}

		@Override
		public Set<String> getCanInvokeInputControlModelIds() {
			Set<String> ids = new HashSet<String>();
			for (ILogicJavaFormulaMobile rule : rules) {
				ids.addAll(rule.getCanInvokeInputControlModelIds());
			}
			return ids;
		}

		@Override
		public Set<String> getCanInvokeCalModelIds() {
			Set<String> ids = new HashSet<String>();
			for (ILogicJavaFormulaMobile rule : rules) {
				ids.addAll(rule.getCanInvokeCalModelIds());
			}
			return ids;
		}

		@Override
		public ModelInputControl genModelInputControl(IReportDataProvider dataProvider, String period,
				String modelId, int dataIndex, IReportDataProvider allDataProvider) {
			ModelInputControl control = new ModelInputControl();
			for (ILogicJavaFormulaMobile rule : rules) {
				ModelInputControl one = rule.genModelInputControl(dataProvider, period, modelId, dataIndex, allDataProvider);
				// The lists are concatenated, so a model id can appear several times, or in both
				// lists, when rules repeat or disagree.
				control.getDisableModels().addAll(one.getDisableModels());
				control.getEnableModels().addAll(one.getEnableModels());
			}
			return control;
		}

		@Override
		public List<CalResultData> execModelCal(String modelId, int dataIndex, IReportDataProvider allDataProvider) {
			List<CalResultData> results = new ArrayList<CalResultData>();
			for (ILogicJavaFormulaMobile rule : rules) {
				results.addAll(rule.execModelCal(modelId, dataIndex, allDataProvider));
			}
			return results;
		}

		@Override
		public List<CalResultData> execTotalCal(IReportDataProvider allDataProvider) {
			List<CalResultData> results = new ArrayList<CalResultData>();
			for (ILogicJavaFormulaMobile rule : rules) {
				results.addAll(rule.execTotalCal(allDataProvider));
			}
			return results;
		}

		@Override
		public ItemStatus getItemStatus(String modelId, int dataIndex, IReportDataProvider allDataProvider, Item item) {
			boolean checked = false;
			boolean enable = true;
			boolean visible = true;
			for (ILogicJavaFormulaMobile rule : rules) {
				ItemStatus status = rule.getItemStatus(modelId, dataIndex, allDataProvider, item);
				// An option is checked if any rule checks it, and enabled or visible only if every
				// rule agrees. With no rules it is unchecked, enabled and visible.
				checked |= status.isChecked();
				enable &= status.isEnable();
				visible &= status.isVisible();
			}
			return new ItemStatus(checked, enable, visible);
		}

		@Override
		public List<CheckErrorForMobile> executeFormulaCheck(IReportDataProvider dataProvider, String period) {
			List<CheckErrorForMobile> errors = new ArrayList<CheckErrorForMobile>();
			for (ILogicJavaFormulaMobile rule : rules) {
				errors.addAll(rule.executeFormulaCheck(dataProvider, period));
			}
			return errors;
		}
	}
}
