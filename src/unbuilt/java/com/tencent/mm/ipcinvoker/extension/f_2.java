package com.tencent.mm.ipcinvoker.extension;

import com.tencent.mm.ipcinvoker.n_2;

/**
 * Abstract base that adds nothing to n_2; subclasses supply all behaviour.
 */
public abstract class f_2 implements n_2 {
}
